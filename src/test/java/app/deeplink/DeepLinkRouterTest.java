/*
 * Puts a link into a Q&A thread's question, lays the text out and taps the link as a user would,
 * then checks which activity DeepLinkRouter starts and with what extra. Firestore is loaded from
 * JSON for the thread and for whatever the link names, and lessons come from
 * LessonStore.lessonsById. Short links go over plain HTTP to a MockWebServer set as the JVM proxy,
 * and the test waits for the resolver thread before reading the started intent. LessonStore and
 * proxy state are static, so setUp and tearDown reset them.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.bellevik.techcareergrowth.playlists.PlaylistActivity;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Links tapped in a Q&A thread's markdown, routed by DeepLinkRouter. Native graphics lay the text
 * out as a phone does, so a tap lands on the link it is aimed at.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    private MockWebServer server;

    @Before
    public void setUp() {
        FirebaseFirestore.clearAll();
        // Clears stored preferences and sets user u1, who matches the users entry the thread
        // loads.
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        LessonStore.lessonsById.clear();
    }

    @After
    public void tearDown() throws Exception {
        // linkServiceAnswers sets these; if they stayed set, later HTTP would go to a server that
        // is already shut down.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.shutdown();
        }
        // Static store state would otherwise carry into the next test.
        LessonStore.allLessons = null;
        LessonStore.lessonsRequested = false;
        LessonStore.playlistListeners.clear();
    }

    /** Opens a Q&A thread whose question text is the given markdown. */
    static QandAThreadActivity threadSaying(String markdown) {
        // Loads one top-level item, with an empty parent id, under question q1. JSONObject.quote
        // escapes the markdown, so quotes or backslashes in it cannot break the JSON.
        FirebaseFirestore.loadJsonString("{\"qanda_thread_items\":{\"i1\":{\"id\":\"i1\",\"questionId\":\"q1\","
                + "\"parentThreadItemId\":\"\",\"createdAt\":100,\"user\":{\"id\":\"asker\",\"title\":\"Alice\"},"
                + "\"textMarkdown\":" + org.json.JSONObject.quote(markdown) + "}},"
                + "\"users\":{\"u1\":{\"id\":\"u1\"}}}");
        Lesson lesson = new Lesson();
        lesson.setFirebaseId("q1");
        lesson.setType("q&a");
        lesson.setQuestionText("Where do I start?");
        QandAThreadActivity activity = Robolectric.buildActivity(QandAThreadActivity.class,
                new Intent().putExtra("lesson", lesson)).setup().get();
        idle();
        return activity;
    }

    static TextView questionText(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 measure and layout make the RecyclerView bind its rows and give
        // the TextView a Layout, which tapLink needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // If no holder is bound at position 0, this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thread_item_text);
    }

    /** Taps the middle of the text's first link (on one line), where the text's layout draws it. */
    static void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        URLSpan span = text.getSpans(0, text.length(), URLSpan.class)[0];
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(text.getSpanStart(span));
        // Layout coordinates start inside the padding, so the padding is added: a link from 100 to
        // 300 px with 16 px left padding is tapped at x = 216.
        float x = (layout.getPrimaryHorizontal(text.getSpanStart(span)) + layout.getPrimaryHorizontal(text.getSpanEnd(span))) / 2f
                + view.getTotalPaddingLeft();
        // Takes the vertical middle of the link's line, shifted by the top padding in the same
        // way.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make one tap on the link's span.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Intent tap(String link) {
        QandAThreadActivity activity = threadSaying("Read [this](" + link + ") first.");
        tapLink(questionText(activity));
        idle();
        // Null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tests check only the id that routing passes on.
     */
    static Lesson lesson(String id, String type) {
        Lesson lesson = new Lesson();
        lesson.setFirebaseId(id);
        lesson.setType(type);
        lesson.setName("Lesson " + id);
        lesson.setQuestionText("Question " + id);
        lesson.setVideoUrl("https://videos.example/" + id + ".mp4");
        lesson.setSummaryMarkdown("Summary");
        return lesson;
    }

    @Test
    public void lessonAndQuestionLinksOpenTheLesson() {
        // Lessons are looked up in lessonsById, so the ids in the links must be keys here.
        LessonStore.lessonsById.put("l2", lesson("l2", "video"));
        LessonStore.lessonsById.put("q2", lesson("q2", "q&a"));

        Intent video = tap("https://app.example/lesson/l2");
        assertEquals(LessonActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("l2", ((Lesson) video.getParcelableExtra("lesson")).getFirebaseId());

        Intent question = tap("https://www.app.example/question/q2");
        assertEquals(QandAThreadActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("q2", ((Lesson) question.getParcelableExtra("lesson")).getFirebaseId());
    }

    @Test
    public void eventLinksOpenTheEventWithThatSlug() {
        FirebaseFirestore.loadJsonString("{\"events\":{"
                + "\"e1\":{\"id\":\"e1\",\"slug\":\"career-fair\",\"title\":\"Career fair\"},"
                + "\"e2\":{\"id\":\"e2\",\"slug\":\"meetup\",\"title\":\"Meetup\"}}}");
        // Two events are loaded, so the slug must pick e2 and not the first one.
        Intent event = tap("https://app.example/event/meetup");
        assertEquals(TaroEventActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("Meetup", ((TaroEvent) event.getParcelableExtra("event")).getTitle());
    }

    @Test
    public void tagLinksOpenTheTagPageById() {
        FirebaseFirestore.loadJsonString("{\"lesson_tags\":{\"t1\":{\"id\":\"t1\",\"text\":\"Careers\"}}}");
        Intent tag = tap("https://app.example/tag/t1");
        assertEquals(LessonTagPageActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("Careers", ((LessonTag) tag.getParcelableExtra("lessonTag")).getText());
    }

    @Test
    public void tagNameLinksOpenTheTagPageOfThatName() {
        FirebaseFirestore.loadJsonString("{\"lesson_tags\":{"
                + "\"t1\":{\"id\":\"t1\",\"text\":\"Careers\"},\"t2\":{\"id\":\"t2\",\"text\":\"Interviews\"}}}");
        Intent tag = tap("https://app.example/tagname/Interviews");
        assertEquals(LessonTagPageActivity.class.getName(), tag.getComponent().getClassName());
        // Matches by tag text: Interviews resolves to t2 among the two tags.
        assertEquals("t2", ((LessonTag) tag.getParcelableExtra("lessonTag")).getId());

        LessonTagPageActivity page = Robolectric.buildActivity(LessonTagPageActivity.class, tag).setup().get();
        // The page built from the routed intent shows the tag's text as its title.
        assertEquals("Interviews", page.getTitle().toString());
    }

    @Test
    public void playlistLinksOpenThePlaylist() {
        // Nothing is loaded for p1; the id from the path is passed as the "id" extra.
        Intent playlist = tap("https://app.example/playlist/p1");
        assertEquals(PlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("p1", playlist.getStringExtra("id"));
    }

    @Test
    public void otherLinksOpenOutsideTheApp() {
        Intent web = tap("https://example.org/guide");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/guide", web.getDataString());

        // The app's own host with a path the router does not know also opens outside, with the URL
        // unchanged.
        Intent page = tap("https://app.example/about");
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://app.example/about", page.getDataString());
    }

    /** Sends plain HTTP through the local server, standing in for the link service. */
    private void linkServiceAnswers(MockResponse response) throws Exception {
        // One response, queued before start, answers the short-link request.
        server = new MockWebServer();
        server.enqueue(response);
        server.start();
        // With these properties set, plain-HTTP connections go through the server as a proxy,
        // which receives the full URL in the request line.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    private static Intent tapAndResolve(String link) {
        QandAThreadActivity activity = threadSaying("Watch [this](" + link + ").");
        tapLink(questionText(activity));
        // Waits up to 10 s for the thread named "Dynamic Link Processor" to end; if no such thread
        // is running, the loop waits for nothing.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Dynamic Link Processor")) {
                try {
                    thread.join(10_000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                assertTrue("the link resolver thread ends", !thread.isAlive());
            }
        }
        // Runs anything queued on the main looper, then reads the started intent.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shortLinksAreResolvedOverHttp() throws Exception {
        linkServiceAnswers(new MockResponse().setResponseCode(302)
                .setHeader("Location", "https://app.example/open?url=https%3A%2F%2Fapp.example%2Fplaylist%2Fp7"));
        Intent playlist = tapAndResolve("http://link.app.example/Xy12");

        // Waits up to 5 s; null means no request arrived.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // The request line holds the absolute short URL because the request came through the
        // proxy.
        assertTrue(request.getRequestLine(), request.getRequestLine().startsWith("GET http://link.app.example/Xy12 "));
        assertEquals(PlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("p7", playlist.getStringExtra("id"));
    }

    @Test
    public void aShortLinkThatDoesNotResolveOpensOutside() throws Exception {
        linkServiceAnswers(new MockResponse().setResponseCode(404));
        Intent outside = tapAndResolve("http://link.app.example/gone");
        // Checked here so a null intent fails with a message instead of a NullPointerException
        // below.
        if (outside == null) {
            fail("nothing was opened");
        }
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        // A 404 from the link service leaves the original short link to be opened as it is.
        assertEquals("http://link.app.example/gone", outside.getDataString());
    }
}
