/*
 * Drives ActivityFeedActivity under Robolectric against activity_items documents loaded into
 * Firestore from JSON, checking paging, unread styling, read marking, tap navigation and the
 * load-error toast. Each test seeds documents, starts the screen, drains the main looper with idle
 * so queued task and listener callbacks run, then lays the list out with list before reading rows
 * through title and bold. setUp clears Firestore, the UserPrefs file and the static LessonStore
 * maps and signs in u1, so no test sees another's data. itemField reads a stored document back,
 * which is how read marking is checked after rows are shown.
 */
package com.bellevik.techcareergrowth.activityfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The activity feed the toolbar bell opens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedActivityTest {

    /**
     * Kept for resolving string resources in assertions.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FirebaseFirestore.clearAll();
        UserPrefs prefs = UserPrefs.Companion.getInstance(app);
        // commit rather than apply writes synchronously, so the cleared prefs hold before
        // setUserId stores u1, the receiver of every item loadItems makes.
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        // These LessonStore maps are static and outlive a test, so a question put there by one
        // test would otherwise be found by the next.
        LessonStore.lessonsById.clear();
        LessonStore.tagsByText.clear();
    }

    /** Items a1..aN for u1, a1 the newest; every third is of a type the feed doesn't show. */
    private static void loadItems(int count) {
        // count must be at least 1, since the u2 entry below always begins with a comma.
        StringBuilder json = new StringBuilder("{\"activity_items\":{");
        for (int i = 1; i <= count; i++) {
            // For 20 items, i = 3, 6, 9, 12, 15 and 18 get new_follower, so 14 of them are shown.
            String type = i % 3 == 0 ? "new_follower" : "your_question_commented_on";
            // Timestamps fall as i rises (a1 gets 1999999999), so a1 is the newest; only a2 starts
            // read, giving one read row among unread ones.
            json.append(i > 1 ? "," : "").append("\"a").append(i).append("\":{")
                    .append("\"firebaseId\":\"a").append(i).append("\",\"type\":\"").append(type).append("\",")
                    .append("\"receivingUserId\":\"u1\",\"title\":\"Reply ").append(i).append("\",")
                    .append("\"subtitle\":\"On your question\",\"questionId\":\"q1\",")
                    .append("\"timestamp\":").append(2_000_000_000L - i).append(",\"isRead\":").append(i == 2).append("}");
        }
        // The u2 item is newer than every u1 item, so a feed that ignored receivingUserId would
        // put it in the first row instead of Reply 1.
        json.append(",\"other\":{\"firebaseId\":\"other\",\"type\":\"question_activity\",\"receivingUserId\":\"u2\",\"title\":\"Not mine\",\"timestamp\":2000000000}");
        FirebaseFirestore.loadJsonString(json.append("}}").toString());
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so posted work and task callbacks wait
        // until this runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(ActivityFeedActivity activity) {
        RecyclerView list = activity.findViewById(R.id.activity_feed_list);
        // Lays the list out at 1080 by 40000 px so every row fits and gets a view holder;
        // findViewHolderForAdapterPosition returns null for rows never laid out, so call this
        // again after the adapter changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    private static TextView title(RecyclerView list, int position) {
        // Throws NullPointerException when the row has no view holder, for instance when the list
        // was not laid out since the row appeared.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.activity_title);
    }

    private static boolean bold(TextView text) {
        // A null typeface counts as not bold.
        return text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    private static Object itemField(String id, String field) {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("activity_items").document(id).get();
        // get only queues the read; the task completes once the looper runs, so getResult must
        // come after idle.
        idle();
        return task.getResult().get(field);
    }

    @Test
    public void theFeedShowsTheUsersItemsAPageAtATimeAndMarksThemRead() {
        loadItems(25);
        // setup runs create through visible; the first page then arrives at the following idle.
        ActivityFeedActivity activity = Robolectric.buildActivity(ActivityFeedActivity.class).setup().get();
        idle();

        // The first page is the newest 20 items, less the 6 of an unknown type, and the loading row.
        RecyclerView list = list(activity);
        assertEquals("Activity", activity.getTitle().toString());
        assertEquals("Reply 1", title(list, 0).getText().toString());
        // a1 is unread so its title is bold; a2 was stored read so it is not.
        assertTrue(bold(title(list, 0)));
        assertEquals("Reply 2", title(list, 1).getText().toString());
        assertFalse(bold(title(list, 1)));
        // a3 is new_follower and skipped, so a4 follows a2.
        assertEquals("Reply 4", title(list, 2).getText().toString());
        // Shown rows are marked read in the store.
        assertEquals(true, itemField("a1", "isRead"));

        // Showing the loading row fetched the older items.
        idle();
        // Laid out again because the second page added rows that have no view holders yet.
        list = list(activity);
        // a21..a25 add a22, a23 and a25 (a21 and a24 are new_follower) to the first page's 14, for
        // 17 rows; no loading row remains, so Reply 25 is last at position 16.
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals("Reply 25", title(list, 16).getText().toString());
        assertEquals(true, itemField("a25", "isRead"));
    }

    @Test
    public void anEmptyLastPageTakesAwayTheLoadingRow() {
        loadItems(20);
        // Only create, so the observer is attached before the first page is delivered, as the
        // first recorded entry shows.
        ActivityController<ActivityFeedActivity> controller = Robolectric.buildActivity(ActivityFeedActivity.class).create();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) controller.get().findViewById(R.id.activity_feed_list)).getAdapter();
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Inserts record their count while changes and removals record their start, so both
            // the inserted row count and the removed position are checked.
            @Override public void onItemRangeChanged(int start, int count) { told.add("changed " + start); }
            @Override public void onItemRangeInserted(int start, int count) { told.add("inserted " + count); }
            @Override public void onItemRangeRemoved(int start, int count) { told.add("removed " + start); }
        });

        // The first page is full, so a loading row follows it; showing it fetches the empty next page.
        list(controller.start().resume().visible().get());
        idle();
        // 20 items give the same 14 rows as the first page above; the loading row was added and
        // then dropped.
        assertEquals(14, adapter.getItemCount());
        // One insert of 14 rows plus the loading row, then removal of the loading row at position
        // 14, with no change notifications in between.
        assertEquals(List.of("inserted 15", "removed 14"), told);
    }

    @Test
    public void aTappedItemOpensTheQuestionOrTheEvent() {
        // a1 (timestamp 20) sorts above a2 (10), so position 0 is the event and 1 the question;
        // both are already read.
        FirebaseFirestore.loadJsonString("{\"activity_items\":{"
                + "\"a1\":{\"firebaseId\":\"a1\",\"type\":\"view_event\",\"receivingUserId\":\"u1\",\"title\":\"Live now\",\"eventId\":\"e1\",\"timestamp\":20,\"isRead\":true},"
                + "\"a2\":{\"firebaseId\":\"a2\",\"type\":\"question_activity\",\"receivingUserId\":\"u1\",\"title\":\"New answer\",\"questionId\":\"q1\",\"timestamp\":10,\"isRead\":true}},"
                + "\"events\":{\"e1\":{\"id\":\"e1\",\"title\":\"System design live\"}}}");
        Lesson question = new Lesson();
        question.setFirebaseId("q1");
        question.setType("q&a");
        question.setQuestionText("How do I counter?");
        // The question is found in LessonStore, so its tap starts the thread without waiting on
        // the looper.
        LessonStore.lessonsById.put("q1", question);
        ActivityFeedActivity activity = Robolectric.buildActivity(ActivityFeedActivity.class).setup().get();
        idle();
        RecyclerView list = list(activity);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // event's.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QandAThreadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", started.getParcelableExtra("lesson", Lesson.class).getFirebaseId());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The event is fetched from the events collection first, so idle is needed before its
        // intent exists.
        idle();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaroEventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("System design live", started.getParcelableExtra("event", TaroEvent.class).getTitle());
    }

    @Test
    public void aFailedLoadToasts() {
        // Every read of activity_items fails with UNAVAILABLE, so the very first page load fails.
        FirebaseFirestore.setFailure("activity_items", new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE));
        Robolectric.buildActivity(ActivityFeedActivity.class).setup();
        idle();
        assertEquals(app.getString(R.string.activity_feed_load_error), ShadowToast.getTextOfLatestToast());
    }
}
