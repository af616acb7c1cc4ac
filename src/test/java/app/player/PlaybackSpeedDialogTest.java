/*
 * Opens the course lesson screen for a one-lesson course with a saved playback speed, then drives
 * the speed dialog through its button. Helpers read each row's label and find the row showing the
 * chosen icon. They look up the row container again on every call, so they also work on a reopened
 * dialog. The test checks the speed applied at launch, the listed speeds and the mark, then that
 * choosing a row applies the speed, saves it and moves the mark.
 */
package app.player;

import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.course;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.lesson;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.course.download.UserPrefs;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.courses.CourseLessonActivity;
import com.bellevik.techcareergrowth.courses.CourseLessonScreen;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaybackSpeedDialogTest {

    private UserPrefs prefs;

    @Before
    public void setUp() {
        // reset() returns the preferences object that the activity reads, so the speed saved below
        // reaches the player.
        prefs = CourseLessonScreen.reset();
    }

    private static Dialog openSpeeds(CourseLessonActivity activity) {
        // Idling lets the click's work finish before the newest dialog is fetched.
        activity.findViewById(R.id.speed_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static ViewGroup rows(Dialog dialog) {
        return dialog.findViewById(R.id.dialog_options);
    }

    private static List<String> labels(Dialog dialog) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows(dialog).getChildCount(); i++) {
            labels.add(((TextView) rows(dialog).getChildAt(i).findViewById(R.id.speed_text)).getText().toString());
        }
        return labels;
    }

    /**
     * Returns the index of the single row whose chosen icon is visible, or -1 if none is; a second
     * visible icon fails the assertion in the loop.
     */
    private static int marked(Dialog dialog) {
        int marked = -1;
        for (int i = 0; i < rows(dialog).getChildCount(); i++) {
            if (rows(dialog).getChildAt(i).findViewById(R.id.chosen_icon).getVisibility() == View.VISIBLE) {
                assertEquals(-1, marked);
                marked = i;
            }
        }
        return marked;
    }

    @Test
    public void theSpeedDialogListsTheSpeedsMarksTheCurrentOneAndAppliesAndSavesTheChoice() {
        prefs.setVideoPlaybackSpeed(1.25f);
        course(lesson("l1", "One"));
        CourseLessonActivity activity = open(0).get();
        // The saved 1.25 is applied to the player as soon as the screen opens.
        assertEquals(1.25f, activity.player.getPlaybackParameters().speed, 0f);

        Dialog dialog = openSpeeds(activity);

        assertTrue(dialog.isShowing());
        // Speeds run from fastest to slowest, and 1x is labelled Normal.
        assertEquals(Arrays.asList("2x", "1.75x", "1.5x", "1.25x", "Normal", "0.75x", "0.5x", "0.25x"), labels(dialog));
        // 1.25x is the fourth label, at index 3.
        assertEquals(3, marked(dialog));

        // Row 2 is 1.5x.
        rows(dialog).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(1.5f, activity.player.getPlaybackParameters().speed, 0f);
        // Reads the raw preference to check what persists: the choice is stored as a float under
        // this key.
        assertEquals(1.5f, prefs.prefs.getFloat("KEY_VIDEO_PLAYBACK_SPEED", 0f), 0f);
        // A newly opened dialog marks index 2, so the mark follows the current speed.
        assertEquals(2, marked(openSpeeds(activity)));
    }
}
