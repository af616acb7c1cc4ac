/*
 * Drives the search tab in TabHostActivity with five lessons loaded from JSON into Firestore, and
 * checks the results by the texts of the rows on screen. It covers their order for an empty field,
 * a typed phrase and each chip, which views show around them, and what a tapped row opens. setUp
 * clears the preferences and every static LessonStore field, so each test loads the lessons from
 * scratch, and tearDown winds the activity down through pause, stop and destroy. After each
 * action, idle() runs queued main-thread work and lays the window out 20000 pixels tall, so every
 * result row exists as a child of the list for rows() and row() to read.
 */
package app.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.TabHostActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import app.loading.LoadingPlaceholderAdapter;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    // Newest first: v3, q2, v2, q1, v1.
    private static final String LESSONS = "{\"lessons\":{"
            + "\"v1\":{\"id\":\"v1\",\"firebaseId\":\"v1\",\"type\":\"video\",\"name\":\"System design basics\",\"createdAt\":100,"
            + "\"numViews\":50,\"likingUserIds\":[\"a\"],\"videoUrl\":\"https://v.example/1.mp4\",\"summaryMarkdown\":\"s\"},"
            + "\"v2\":{\"id\":\"v2\",\"firebaseId\":\"v2\",\"type\":\"video\",\"name\":\"Design patterns in practice\",\"createdAt\":300,"
            + "\"numViews\":10,\"likingUserIds\":[\"a\",\"b\",\"c\"],\"videoUrl\":\"https://v.example/2.mp4\",\"summaryMarkdown\":\"s\"},"
            + "\"v3\":{\"id\":\"v3\",\"firebaseId\":\"v3\",\"type\":\"video\",\"name\":\"Negotiating your salary\",\"createdAt\":500,"
            + "\"numViews\":70,\"videoUrl\":\"https://v.example/3.mp4\",\"summaryMarkdown\":\"s\"},"
            + "\"q1\":{\"id\":\"q1\",\"firebaseId\":\"q1\",\"type\":\"q&a\",\"questionText\":\"How do I grow into system design?\",\"createdAt\":200,"
            + "\"numViews\":90,\"backgroundGradientColors\":[\"#112233\",\"#445566\"]},"
            + "\"q2\":{\"id\":\"q2\",\"firebaseId\":\"q2\",\"type\":\"q&a\",\"questionText\":\"Which language first?\",\"createdAt\":400,"
            + "\"numViews\":5,\"likingUserIds\":[\"a\",\"b\"],\"backgroundGradientColors\":[\"#112233\",\"#445566\"]}}}";

    /**
     * The expected row texts; a question row shows its text inside double quotes, so Q1 and Q2
     * carry them.
     */
    private static final String V1 = "System design basics", V2 = "Design patterns in practice",
            V3 = "Negotiating your salary", Q1 = "\"How do I grow into system design?\"", Q2 = "\"Which language first?\"";

    /**
     * Stays null if a test never opens the tab, which is why tearDown checks it.
     */
    private ActivityController<TabHostActivity> controller;
    private TabHostActivity activity;

    @Before
    public void setUp() {
        FirebaseFirestore.clearAll();
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        LessonStore.allLessons = null;
        LessonStore.lessonsRequested = false;
        LessonStore.lessonCache.clear();
        LessonStore.lessonsById.clear();
        LessonStore.lessonsListeners.clear();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private void openSearchTab() {
        // visible() attaches the window after setup(), for the tests that dispatch touches and
        // show the keyboard.
        controller = Robolectric.buildActivity(TabHostActivity.class, TabHostActivity.of(SearchFragment.class)).setup().visible();
        activity = controller.get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The height is far beyond what the five rows need, so the RecyclerView lays all of them
        // out; a row it did not lay out would have no child view and would be missing from rows().
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void type(String text) {
        view(R.id.search_input).performClick();
        ((EditText) view(R.id.search_input)).setText(text);
        idle();
    }

    // The text each result row shows: a video card's title, a question row's quoted question.
    private List<String> rows() {
        RecyclerView results = view(R.id.search_results);
        List<String> texts = new ArrayList<>();
        // Children are read in layout order, which here is top-to-bottom display order; a video
        // card has video_card_title, and any other row is read by thread_item_text.
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            TextView title = row.findViewById(R.id.video_card_title);
            texts.add((title != null ? title : (TextView) row.findViewById(R.id.thread_item_text)).getText().toString());
        }
        return texts;
    }

    private View row(String text) {
        RecyclerView results = view(R.id.search_results);
        // rows() walks the same children in the same order, so the index of the text is the child
        // index. A text that is not shown gives -1, and getChildAt then returns null.
        return results.getChildAt(rows().indexOf(text));
    }

    @Test
    public void openingTheTabLoadsTheLessonsOnceAndShowsThemNewestFirstUnderTheChips() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();

        // Ordered by createdAt descending: 500, 400, 300, 200, 100.
        assertEquals(Arrays.asList(V3, Q2, V2, Q1, V1), rows());
        assertEquals(View.VISIBLE, view(R.id.search_suggestions).getVisibility());
        assertEquals(View.GONE, view(R.id.clear_search_field).getVisibility());
        assertEquals(View.GONE, view(R.id.no_results_screen).getVisibility());

        // A lesson added on the server later does not show: the tab loaded its lessons once.
        FirebaseFirestore.loadJsonString("{\"lessons\":{\"v4\":{\"firebaseId\":\"v4\",\"type\":\"video\",\"name\":\"Later\",\"createdAt\":900}}}");
        // Any single character lists every lesson, so v4 would appear here if the tab had read
        // Firestore again.
        type("x");
        assertEquals(Arrays.asList(V3, Q2, V2, Q1, V1), rows());
    }

    @Test
    public void oneTypedCharacterShowsEveryLessonNewestFirstAndHidesTheChips() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();

        // The spaces around the letter are not counted, so this is one character and lists every
        // lesson newest first.
        type(" Q ");

        assertEquals(Arrays.asList(V3, Q2, V2, Q1, V1), rows());
        assertEquals(View.GONE, view(R.id.search_suggestions).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.clear_search_field).getVisibility());
    }

    @Test
    public void typedTextShowsExactMatchesBeforePartialOnes() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();

        type("System Design");

        // Q1 and V1 contain the whole phrase, case ignored, and come first, newest first between
        // them (createdAt 200, then 100). V2 holds only the word design and follows them, while V3
        // and Q2 hold neither word and are left out.
        assertEquals(Arrays.asList(Q1, V1, V2), rows());
        assertEquals(View.GONE, view(R.id.no_results_screen).getVisibility());
    }

    @Test
    public void eachChipSearchesForItsPhraseAndShowsItsList() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();
        EditText input = view(R.id.search_input);

        // A chip writes its own phrase into the search field and produces its own list: here only
        // the two questions, in an order that matches their views, 90 then 5.
        view(R.id.great_discussions_chip).performClick();
        idle();
        assertEquals("Great discussions", input.getText().toString());
        assertEquals(Arrays.asList(Q1, Q2), rows());

        // Clearing between chips starts each chip from an empty field.
        view(R.id.clear_search_field).performClick();
        view(R.id.recent_questions_chip).performClick();
        idle();
        // Recent questions lists questions only, by createdAt: Q2 at 400 before Q1 at 200.
        assertEquals(Arrays.asList(Q2, Q1), rows());

        view(R.id.clear_search_field).performClick();
        view(R.id.most_liked_chip).performClick();
        idle();
        // Likes: V2 has 3, Q2 has 2 and V1 has 1. V3 and Q1 have none and keep newest-first order
        // between them, 500 before 200.
        assertEquals(Arrays.asList(V2, Q2, V1, V3, Q1), rows());

        view(R.id.clear_search_field).performClick();
        view(R.id.most_viewed_chip).performClick();
        idle();
        // Views: Q1 90, V3 70, V1 50, V2 10, Q2 5.
        assertEquals(Arrays.asList(Q1, V3, V1, V2, Q2), rows());
    }

    @Test
    public void theClearButtonEmptiesTheSearchAndBringsBackTheChipsUnselected() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();
        view(R.id.most_liked_chip).performClick();
        idle();

        view(R.id.clear_search_field).performClick();
        idle();

        assertEquals("", ((EditText) view(R.id.search_input)).getText().toString());
        assertEquals(View.GONE, view(R.id.clear_search_field).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.search_suggestions).getVisibility());
        // Clearing also unchecks the chip that was selected.
        assertTrue(((ChipGroup) view(R.id.search_chip_group)).getCheckedChipIds().isEmpty());
        assertEquals(Arrays.asList(V3, Q2, V2, Q1, V1), rows());
    }

    @Test
    public void aVideoResultOpensTheLessonWithTheVideosThatFollowIt() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();

        // In the list V3, Q2, V2, Q1, V1, the rows from V2 on are V2, Q1 and V1; dropping the
        // question leaves the queue v2, v1.
        row(V2).performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v2", ((Lesson) started.getParcelableExtra("lesson")).getFirebaseId());
        List<String> queue = new ArrayList<>();
        for (Object lesson : started.getParcelableArrayListExtra("lessonList")) queue.add(((Lesson) lesson).getFirebaseId());
        assertEquals(Arrays.asList("v2", "v1"), queue);
    }

    @Test
    public void aVideoThatMovedUpInANewSearchOpensWithTheVideosThatFollowItThere() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();

        // The word basics matches only V1, so in these results no video follows it and the queue
        // holds v1 alone.
        type("basics");
        assertEquals(Arrays.asList(V1), rows());
        row(V1).performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("v1", ((Lesson) started.getParcelableExtra("lesson")).getFirebaseId());
        assertEquals(1, started.getParcelableArrayListExtra("lessonList").size());
    }

    @Test
    public void aQuestionResultOpensItsThread() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();

        row(Q1).performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QandAThreadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", ((Lesson) started.getParcelableExtra("lesson")).getFirebaseId());
    }

    @Test
    public void scrollingTheResultsHidesTheKeyboard() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();
        EditText input = view(R.id.search_input);
        input.requestFocus();
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so that there is something for the scroll to hide.
        imm.showSoftInput(input, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        RecyclerView results = view(R.id.search_results);
        long t = SystemClock.uptimeMillis();
        // A 200-pixel upward drag with one shared down time goes well past the touch slop, so the
        // list takes it as a scroll rather than a tap.
        results.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
        results.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 400, 0));
        results.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 400, 0));

        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void aLessonCompletedElsewhereIsMarkedViewedInTheResults() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();
        assertEquals(View.GONE, row(Q1).findViewById(R.id.viewed_icon).getVisibility());

        Lesson q1 = new Lesson();
        q1.setFirebaseId("q1");
        // The completion is recorded through UserPrefs with only the firebaseId set, not through
        // the row; after idle the shown row reflects it without a new search.
        UserPrefs.Companion.getInstance(activity).markLessonCompleted(q1);
        idle();

        assertEquals(View.VISIBLE, row(Q1).findViewById(R.id.viewed_icon).getVisibility());
    }

    @Test
    public void aSearchThatMatchesNothingShowsTheNoResultsView() {
        FirebaseFirestore.loadJsonString(LESSONS);
        openSearchTab();

        type("System Design");
        int[] at = new int[2];
        // Q1's window position is saved while the row is still shown, to aim the tap below.
        row(Q1).getLocationInWindow(at);
        // No lesson contains kubernetes.
        type("kubernetes");

        assertEquals(View.VISIBLE, view(R.id.no_results_screen).getVisibility());
        assertEquals(List.of(), rows());
        // Where the previous rows were, under the no-results view, a tap opens nothing.
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 20, 0));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void whenTheLessonsFailToLoadThePlaceholdersStayAndSearchesFindNothing() {
        FirebaseFirestore.loadJsonString(LESSONS);
        // The query for lessons fails even though data was loaded for it.
        FirebaseFirestore.setFailure("lessons",
                new FirebaseFirestoreException("unavailable", FirebaseFirestoreException.Code.UNAVAILABLE));
        openSearchTab();

        RecyclerView results = view(R.id.search_results);
        // On failure the loading placeholders are never replaced by result rows.
        assertTrue(results.getAdapter() instanceof LoadingPlaceholderAdapter);

        type("design");

        assertEquals(View.VISIBLE, view(R.id.no_results_screen).getVisibility());
        // A search still shows the no-results view and leaves the placeholder adapter in place.
        assertTrue(results.getAdapter() instanceof LoadingPlaceholderAdapter);
    }
}
