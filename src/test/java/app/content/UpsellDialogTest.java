/*
 * Opens a course lesson screen for one premium lesson and drives its upsell dialog. One button
 * leads to the membership page and logs an analytics click; the other only closes the dialog.
 * Clicks are read back from the Analytics log tag, which is cleared after setup so that only
 * clicks made during the test count.
 */
package app.content;

import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.course;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.lesson;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.open;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.premium;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.courses.CourseLessonActivity;
import com.bellevik.techcareergrowth.courses.CourseLessonScreen;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpsellDialogTest {

    private CourseLessonActivity activity;

    @Before
    public void setUp() {
        // Clears the shared screen state first. The course declared next is then the only one, and
        // open(0) opens its first lesson.
        CourseLessonScreen.reset();
        course(premium(lesson("l1", "One")));
        activity = open(0).get();
        ShadowLog.clear();
    }

    private static void click(View view) {
        // A click may post its work, so the main looper runs until idle before the test looks.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ShadowLog.LogItem> upsellClicks() {
        return ShadowLog.getLogsForTag("Analytics").stream()
                .filter(item -> item.msg.contains("event=premium_upsell_clicked")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void wantOpensTheMembershipPageAndLogsTheClick() {
        // A tap on the premium overlay is one way into the dialog; the other test uses the video
        // description.
        click(activity.findViewById(R.id.premium_overlay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.premium_course_lesson_upsell),
                ((TextView) dialog.findViewById(R.id.upsell_text)).getText().toString());

        click(dialog.findViewById(R.id.want_upsell));

        assertFalse(dialog.isShowing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.membership-site.example/membership", page.getDataString());
        List<ShadowLog.LogItem> clicks = upsellClicks();
        assertEquals(1, clicks.size());
        assertTrue(clicks.get(0).msg.contains("source=course_lesson"));
        // The logged content id is the lesson id l1 with the prefix cl-. The content name is
        // "Course lesson " followed by the lesson name, One.
        assertTrue(clicks.get(0).msg.contains("contentId=cl-l1"));
        assertTrue(clicks.get(0).msg.contains("contentName=Course lesson One"));
        assertTrue(clicks.get(0).msg.contains("userId=u1"));
    }

    @Test
    public void leaveClosesTheDialogAndOpensNothing() {
        // The free summary layout is showing, and tapping the video description opens the same
        // dialog.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.summary_text_free_layout).getVisibility());
        click(activity.findViewById(R.id.video_description));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.leave_upsell));

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(upsellClicks().isEmpty());
    }
}
