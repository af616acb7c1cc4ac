/*
 * Renders two question lessons on the Careers tag page, then checks what each card shows and what
 * tapping one opens. setUp empties Firestore and the shared preferences and sets a user id. The
 * test then puts its lessons straight into LessonStore.allLessons before the page is built, so the
 * page lists them without any Firestore data. The window is measured and laid out so the
 * RecyclerView binds its rows, and the card views are then read by id. tearDown resets
 * LessonStore's static fields, which would otherwise carry this list into later tests in the same
 * run.
 */
package app.qanda.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Q&A lesson card as a tag page lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonViewHolderTest {

    @Before
    public void setUp() {
        FirebaseFirestore.clearAll();
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        // commit() writes the cleared preferences synchronously, so nothing left by an earlier
        // test is still pending when the user id is set below.
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
    }

    @After
    public void tearDown() {
        LessonStore.allLessons = null;
        LessonStore.lessonsRequested = false;
    }

    /**
     * Every lesson carries the Careers tag so it matches the page's tag, and editorsChoice adds
     * the Editor's Choice tag. Views, comments and asker text are fixed so the assertions can name
     * them.
     */
    private static Lesson question(String id, String text, boolean editorsChoice, boolean completed, boolean premium) {
        Lesson lesson = new Lesson();
        lesson.setFirebaseId(id);
        lesson.setType("q&a");
        lesson.setQuestionText(text);
        lesson.setTags(editorsChoice ? List.of("Careers", "Editor's Choice") : List.of("Careers"));
        lesson.setNumViews(1250);
        lesson.setNumComments(7);
        lesson.setAskerDescription("Asked by a new grad");
        lesson.setCompleted(completed);
        lesson.isPremium = premium;
        return lesson;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void questionCardsShowTheQuestionAndOpenIt() {
        List<Lesson> lessons = new ArrayList<>();
        lessons.add(question("q1", "How do I negotiate?", true, true, true));
        lessons.add(question("q2", "Is a master's worth it?", false, false, false));
        LessonStore.allLessons = lessons;
        LessonTag tag = new LessonTag();
        tag.setId("t1");
        tag.setText("Careers");
        LessonTagPageActivity page = Robolectric.buildActivity(LessonTagPageActivity.class,
                new Intent().putExtra("lessonTag", tag)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = page.getWindow().getDecorView();
        // Without this measure and layout pass the RecyclerView has no size, and
        // findViewHolderForAdapterPosition returns null for the cards.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = page.binding.recyclerView;
        // The cards are read at adapter positions 1 and 2, in the order the lessons were added;
        // position 0 is not one of them.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        View second = list.findViewHolderForAdapterPosition(2).itemView;

        assertEquals("\"How do I negotiate?\"", text(first, R.id.thread_item_text));
        // The 1250 views are shown in thousands with one decimal, as 1.2K.
        assertEquals("1.2K", text(first, R.id.num_views));
        assertEquals("7", text(first, R.id.num_comments));
        assertEquals("Asked by a new grad", text(first, R.id.asker_description));
        assertEquals(View.VISIBLE, first.findViewById(R.id.editors_choice_label).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.viewed_icon).getVisibility());
        // q1 is premium, yet the premium icon stays hidden on this card.
        assertEquals(View.GONE, first.findViewById(R.id.premium_icon).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.editors_choice_label).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.viewed_icon).getVisibility());

        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(QandAThreadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("q2", ((Lesson) opened.getParcelableExtra("lesson")).getFirebaseId());
    }
}
