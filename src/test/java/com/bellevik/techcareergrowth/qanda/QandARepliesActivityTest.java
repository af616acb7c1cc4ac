/*
 * Tests the replies screen that the Q&A thread opens for one thread item, reusing the seed data
 * and row helpers from QandAThreadActivityTest. The first test walks the whole round trip. The
 * thread starts the replies screen for a result, and the intent passes through a Parcel as a real
 * launch would. A reply is then posted, and the finished screen's result is fed back to the
 * thread, which must update its reply count. The second test covers fullscreen video on this
 * screen. setUp signs in a premium user with a full profile, so the comment box is usable.
 */
package com.bellevik.techcareergrowth.qanda;

import static com.bellevik.techcareergrowth.qanda.QandAThreadActivityTest.THREAD;
import static com.bellevik.techcareergrowth.qanda.QandAThreadActivityTest.idle;
import static com.bellevik.techcareergrowth.qanda.QandAThreadActivityTest.open;
import static com.bellevik.techcareergrowth.qanda.QandAThreadActivityTest.question;
import static com.bellevik.techcareergrowth.qanda.QandAThreadActivityTest.row;
import static com.bellevik.techcareergrowth.qanda.QandAThreadActivityTest.storedComment;
import static com.bellevik.techcareergrowth.qanda.QandAThreadActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.QandAThreadItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QandARepliesActivityTest {

    private UserPrefs prefs;

    @Before
    public void setUp() {
        FirebaseFirestore.clearAll();
        FirebaseFirestore.loadJsonString(THREAD);
        prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        // Membership plus photo, name and tagline are what the composer needs; without a profile
        // the thread test shows the comment box staying hidden.
        prefs.prefs.edit().putString("KEY_USER_MEMBERSHIP", "premium")
                .putString("KEY_USER_PHOTO_URL", "https://photos.example/u1.png")
                .putString("KEY_USER_DISPLAY_NAME", "Dana")
                .putString("KEY_USER_TAGLINE", "Developer").commit();
    }

    /** The intent as another activity gets it: written to a parcel and read back. */
    private static Intent parceled(Intent intent) {
        // Writing and re-reading through a Parcel runs the extras' Parcelable code. A thread item
        // that fails to round-trip shows up here instead of passing as the same object.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Reading must start from the beginning of the data the write just filled.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading throws.
            parcel.recycle();
        }
    }

    @After
    public void tearDown() {
        // playlistListeners is static and outlives the activity, so it is emptied after each test
        // to keep listeners from reaching the next one.
        LessonStore.playlistListeners.clear();
    }

    @Test
    public void aReplyPostedOnTheRepliesScreenComesBackToTheThread() {
        QandAThreadActivity thread = open(question()).get();
        idle();
        // Row 1 is the answer i2, the only seeded item with a reply.
        row(thread, 1).findViewById(R.id.reply_module).performClick();
        ShadowActivity.IntentForResult request = shadowOf(thread).getNextStartedActivityForResult();
        assertEquals(QandARepliesActivity.class.getName(), request.intent.getComponent().getClassName());

        QandARepliesActivity replies = Robolectric.buildActivity(QandARepliesActivity.class, parceled(request.intent)).setup().get();
        idle();
        // The replies screen lists the item itself, followed by its single reply r1.
        assertEquals(2, replies.binding.recyclerView.getAdapter().getItemCount());
        assertEquals("An answer", text(row(replies, 0), R.id.thread_item_text));
        assertEquals("A reply", text(row(replies, 1), R.id.thread_item_text));

        replies.binding.commentInput.setText("Me too");
        replies.binding.submitCommentButton.performClick();
        idle();
        assertEquals(3, replies.binding.recyclerView.getAdapter().getItemCount());
        assertEquals("Me too", text(row(replies, 2), R.id.thread_item_text));
        Map<String, Object> stored = storedComment("Me too");
        // A reply is stored as a child of the item it was written under.
        assertEquals("i2", stored.get("parentThreadItemId"));

        replies.finish();
        ShadowActivity shadowReplies = shadowOf(replies);
        // The thread screen receives this result code together with the updated item.
        assertEquals(69, shadowReplies.getResultCode());
        Intent result = parceled(shadowReplies.getResultIntent());
        QandAThreadItem returned = result.getParcelableExtra("qa_thread_item");
        // The returned item carries the seeded reply plus the new one.
        assertEquals(2, returned.getReplies().size());

        // Delivers the result to the thread against the same request intent it started with, as
        // the framework does when the replies screen closes.
        shadowOf(thread).receiveResult(request.intent, shadowReplies.getResultCode(), result);
        idle();
        // The thread row now counts two replies, up from one.
        assertEquals("2 replies", text(row(thread, 1), R.id.num_replies));
    }

    @Test
    public void theItemsVideoGoesFullscreenAndBack() {
        // The item is built by hand with a video and no replies, so row 0 is the item itself.
        QandAThreadItem item = new QandAThreadItem();
        item.setId("i2");
        item.setQuestionId("q1");
        item.setTextMarkdown("An answer");
        item.setVideoUrl("https://videos.example/a.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QandARepliesActivity.class)
                .putExtra("lesson", question()).putExtra("qa_thread_item", item);
        QandARepliesActivity replies = Robolectric.buildActivity(QandARepliesActivity.class, intent).setup().get();
        idle();

        View itemRow = row(replies, 0);
        StyledPlayerView inline = itemRow.findViewById(R.id.video_view);
        Object player = inline.getPlayer();
        itemRow.findViewById(R.id.full_screen_button).performClick();
        assertEquals(View.VISIBLE, replies.binding.videoContainer.getVisibility());
        // Fullscreen shows the same player instance the row was using, not a new one.
        assertSame(player, replies.binding.videoPlayerView.getPlayer());
        assertEquals(View.VISIBLE, replies.binding.playerControls.getVisibility());
        replies.binding.videoPlayerView.performClick();
        assertEquals(View.GONE, replies.binding.playerControls.getVisibility());

        // On this screen the retry button closes fullscreen. It hands the player back to the row
        // without finishing the activity.
        replies.binding.retryButton.performClick();
        assertEquals(View.GONE, replies.binding.videoContainer.getVisibility());
        assertSame(player, inline.getPlayer());
        assertFalse(replies.isFinishing());
    }
}
