/*
 * Runs LessonTagPageActivity under Robolectric against the static LessonStore, the UserPrefs
 * singleton and FirebaseFirestore data, all of which are reset before each test. Four lessons are
 * seeded, three of them tagged Salary, and the page is opened for the Salary tag through the
 * "lessonTag" extra, with the main looper drained so posted work finishes. The tests cover the
 * header row, keeping prefs and the users/u1 document in step on follow and unfollow, the share
 * intent, which screen a row opens, and row refresh through lesson-change listeners, including
 * after recreation and before lessons have loaded. Every controller is recorded so tearDown can
 * finish pages that are still open.
 */
package com.bellevik.techcareergrowth.lessontags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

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
public class LessonTagPageActivityTest {

    private Application app;
    private UserPrefs prefs;
    /**
     * Every page a test builds goes in here, whether it was built through open or by hand, so
     * tearDown can reach it.
     */
    private final List<ActivityController<LessonTagPageActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Firestore data is static and outlives a single test, so documents written by one test
        // would otherwise still be there in the next.
        FirebaseFirestore.clearAll();
        prefs = UserPrefs.Companion.getInstance(app);
        // commit writes synchronously, so the clear is finished before the user id is stored; "u1"
        // is the document that usersField reads.
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        // These LessonStore collections are static and are shared by every test in the JVM.
        LessonStore.tagsByText.clear();
        LessonStore.lessonsById.clear();
        LessonStore.lessonsListeners.clear();
        // A non-null list lets the page fill at once. In store order v1, q1, v2, v3, the
        // Interviewing lesson v2 is dropped, leaving header, v1, q1 and v3 at positions 0 to 3.
        LessonStore.allLessons = new ArrayList<>(Arrays.asList(
                video("v1", "Asking for more", "Salary"),
                question("q1", "How do I counter?", "Salary"),
                video("v2", "Whiteboard tips", "Interviewing"),
                video("v3", "Reading an offer", "Salary")));
    }

    // Pages left open would go on hearing of lesson changes in later tests.
    @After
    public void tearDown() {
        for (ActivityController<LessonTagPageActivity> controller : opened) {
            // A page can already be finishing, for example after the home click in
            // showsTheTagAndItsLessons, so it is not finished a second time.
            if (!controller.get().isFinishing()) {
                controller.get().finish();
            }
        }
    }

    /**
     * No type is set here, unlike question, which sets "q&a"; the video URL is built from the id.
     */
    private static Lesson video(String id, String name, String tag) {
        Lesson lesson = new Lesson();
        lesson.setFirebaseId(id);
        lesson.setName(name);
        lesson.setVideoUrl("https://videos.example/" + id + ".mp4");
        lesson.setSummaryMarkdown("About " + name);
        lesson.setTags(Arrays.asList(tag));
        return lesson;
    }

    private static Lesson question(String id, String text, String tag) {
        Lesson lesson = new Lesson();
        lesson.setFirebaseId(id);
        lesson.setType("q&a");
        lesson.setQuestionText(text);
        lesson.setTags(Arrays.asList(tag));
        return lesson;
    }

    private static LessonTag salary() {
        LessonTag tag = new LessonTag();
        tag.setId("t1");
        tag.setText("Salary");
        tag.setDescription("Talking about pay");
        return tag;
    }

    /**
     * setup() runs the page through create, start, resume and visible; the idle afterwards lets
     * work it posted run before the test asserts.
     */
    private ActivityController<LessonTagPageActivity> open(LessonTag tag) {
        Intent intent = new Intent(app, LessonTagPageActivity.class).putExtra("lessonTag", tag);
        ActivityController<LessonTagPageActivity> controller = Robolectric.buildActivity(LessonTagPageActivity.class, intent).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView creates view holders only during a layout pass. An exact 1080 by 20000 pass is
     * meant to lay out every row, so the lookup by position finds a holder for each one.
     */
    private static View row(LessonTagPageActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.lesson_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The read returns a Task, so the looper is drained before getResult.
     */
    private static Object usersField(String field) {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("users").document("u1").get();
        idle();
        return task.getResult().get(field);
    }

    @Test
    public void showsTheTagAndItsLessons() {
        LessonTagPageActivity activity = open(salary()).get();

        assertEquals("Salary", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress).getVisibility());
        RecyclerView list = activity.findViewById(R.id.lesson_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Four is the header plus the three Salary lessons.
        assertEquals(4, list.getAdapter().getItemCount());
        View header = row(activity, 0);
        assertEquals("Talking about pay", text(header, R.id.tag_description));
        assertEquals(View.VISIBLE, header.findViewById(R.id.follow_button).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.unfollow_button).getVisibility());
        assertEquals("Asking for more", text(row(activity, 1), R.id.video_card_title));
        // The question text is shown inside quotation marks.
        assertEquals("\"How do I counter?\"", text(row(activity, 2), R.id.thread_item_text));
        assertEquals("Reading an offer", text(row(activity, 3), R.id.video_card_title));

        // The home (up) item finishes the page.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followAndUnfollowKeepPrefsAndTheUserDocumentInStep() {
        // Design is stored both in the document and in prefs, so both sides start equal before any
        // click.
        FirebaseFirestore.loadJsonString("{\"users\":{\"u1\":{\"followedLessonTags\":[\"Design\"]}}}");
        prefs.setFollowedLessonTags(Arrays.asList("Design"));
        LessonTagPageActivity activity = open(salary()).get();
        View header = row(activity, 0);

        header.findViewById(R.id.follow_button).performClick();
        idle();
        assertEquals(View.GONE, header.findViewById(R.id.follow_button).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.unfollow_button).getVisibility());
        // The newly followed tag is placed in front of the ones already followed.
        assertEquals(Arrays.asList("Salary", "Design"), prefs.getFollowedLessonTags());
        assertEquals(Arrays.asList("Salary", "Design"), usersField("followedLessonTags"));

        header.findViewById(R.id.unfollow_button).performClick();
        idle();
        assertEquals(View.VISIBLE, header.findViewById(R.id.follow_button).getVisibility());
        // Unfollow removes only Salary and leaves Design in both places.
        assertEquals(Arrays.asList("Design"), prefs.getFollowedLessonTags());
        assertEquals(Arrays.asList("Design"), usersField("followedLessonTags"));
    }

    @Test
    public void followedTagOpensWithUnfollowShowing() {
        // The follow state in the header comes from prefs as they stand when the page opens.
        prefs.setFollowedLessonTags(Arrays.asList("Salary"));
        View header = row(open(salary()).get(), 0);
        assertEquals(View.GONE, header.findViewById(R.id.follow_button).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.unfollow_button).getVisibility());
    }

    @Test
    public void shareSendsTheTagLink() {
        LessonTagPageActivity activity = open(salary()).get();
        row(activity, 0).findViewById(R.id.share_button).performClick();
        idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link is built from the tag id t1, and the text around it from the tag text.
        assertEquals("Lessons about Salary: https://www.lessons.example/tag/t1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lessonsOpenWithTheVideosFromThemOn() {
        LessonTagPageActivity activity = open(salary()).get();

        // Row 1 is v1. The queue passed on holds only the Salary video lessons, in store order, so
        // q1 and the Interviewing video v2 are left out.
        row(activity, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v1", ((Lesson) started.getParcelableExtra("lesson")).getFirebaseId());
        List<Lesson> queue = started.getParcelableArrayListExtra("lessonList");
        assertEquals(2, queue.size());
        assertEquals("v1", queue.get(0).getFirebaseId());
        assertEquals("v3", queue.get(1).getFirebaseId());

        // Row 2 is the "q&a" lesson q1, which opens the thread screen instead.
        row(activity, 2).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QandAThreadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", ((Lesson) started.getParcelableExtra("lesson")).getFirebaseId());
    }

    @Test
    public void rowRefreshesWhenItsLessonChanges() {
        LessonTagPageActivity activity = open(salary()).get();
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.viewed_icon).getVisibility());

        // The question is finished on its own screen, which holds its own copy of the lesson.
        prefs.markLessonCompleted(question("q1", "How do I counter?", "Salary"));
        idle();
        // The page's own Lesson object was never touched, so the icon can only change because the
        // page heard of the change and rebound the row.
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.viewed_icon).getVisibility());
    }

    @Test
    public void aPageRecreatedOnRotationLeavesNoListenerBehind() {
        ActivityController<LessonTagPageActivity> controller = open(salary());
        List<Integer> changedInOldPage = new ArrayList<>();
        // The observer records item-change calls on the first page's adapter, which should hear
        // nothing once recreation has replaced that page.
        controller.get().lessonsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { changedInOldPage.add(start); }
        });
        controller.recreate();
        idle();

        prefs.markLessonCompleted(question("q1", "How do I counter?", "Salary"));
        idle();
        // An empty list shows the destroyed page stopped listening, while the new page still
        // refreshes its row.
        assertEquals(List.of(), changedInOldPage);
        assertEquals(View.VISIBLE, row(controller.get(), 2).findViewById(R.id.viewed_icon).getVisibility());
    }

    @Test
    public void lessonChangeBeforeTheLessonsHaveLoadedIsHarmless() {
        // With no lessons in the store the page has to load them from the "lessons" collection,
        // where only v1 is seeded.
        LessonStore.allLessons = null;
        FirebaseFirestore.loadJsonString("{\"lessons\":{\"v1\":{\"firebaseId\":\"v1\",\"name\":\"Asking for more\","
                + "\"type\":\"video\",\"videoUrl\":\"https://videos.example/v1.mp4\",\"tags\":[\"Salary\"]}}}");
        Intent intent = new Intent(app, LessonTagPageActivity.class).putExtra("lessonTag", salary());
        // Only create runs, so the page is checked while it is still in its loading state.
        ActivityController<LessonTagPageActivity> controller = Robolectric.buildActivity(LessonTagPageActivity.class, intent).create();
        opened.add(controller);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.loading_progress).getVisibility());

        // Saving progress raises a lesson change while the list is not yet loaded. After the page
        // resumes and loads, the count is 2: the header plus v1.
        prefs.saveWatchProgress(video("v1", "Asking for more", "Salary"), 5000L);
        controller.start().resume().visible();
        idle();
        assertEquals(2, ((RecyclerView) controller.get().findViewById(R.id.lesson_list)).getAdapter().getItemCount());
    }
}
