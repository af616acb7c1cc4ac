/*
 * Checks how the Q&A thread screen renders Markdown question text, using helpers from
 * DeepLinkRouterTest to open a thread with given text, find its question TextView and tap a link.
 * Each test opens a thread, reads the TextView's text and spans, and asserts on the visible
 * string, the span ranges and styles, or the Intent a link tap starts.
 */
package app.deeplink;

import static app.deeplink.DeepLinkRouterTest.questionText;
import static app.deeplink.DeepLinkRouterTest.tapLink;
import static app.deeplink.DeepLinkRouterTest.threadSaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Markdown as a Q&A thread shows it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MarkdownRendererTest {

    @Before
    public void setUp() {
        // Every test starts from an empty fake Firestore and cleared preferences, with a signed-in
        // user "u1" set so the thread screen has a user to open under.
        FirebaseFirestore.clearAll();
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
    }

    @After
    public void tearDown() {
        // playlistListeners is a static list that outlives a test, so listeners registered by one
        // thread screen are removed before the next test.
        LessonStore.playlistListeners.clear();
    }

    /**
     * Returns the characters a span covers, which lets a test check that a style or link sits on
     * exactly the expected words.
     */
    private static String spanned(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void everyLineBreakIsKeptAndBackslashesAreDropped() {
        // The Java literal holds one backslash, C:\temp, and the rendered text has it removed,
        // giving C:temp, while both newlines stay as line breaks.
        TextView view = questionText(threadSaying("First line\nsecond line\nC:\\temp"));
        assertEquals("First line\nsecond line\nC:temp", view.getText().toString());
    }

    @Test
    public void linksAreTappableAndGoToTheScreensRouter() {
        QandAThreadActivity activity = threadSaying("See [the guide](https://example.org/guide) and go.");
        TextView view = questionText(activity);
        Spanned text = (Spanned) view.getText();
        assertEquals("See the guide and go.", text.toString());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("the guide", spanned(text, links[0]));
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);

        // The link must reach the activity as a plain ACTION_VIEW of the URL rather than being
        // opened by the TextView itself.
        tapLink(view);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/guide", opened.getDataString());
    }

    @Test
    public void theRegisteredPluginsRenderEmphasisListsTablesAndImages() {
        TextView view = questionText(threadSaying(
                "**Bold** and *soft*\n\n- one\n- two\n\n| Role | Pay |\n|---|---|\n| Dev | 10 |\n\n![a diagram](https://img.example/d.png)"));
        Spanned text = (Spanned) view.getText();
        // The table separator row disappears and each row's cells are joined by a U+2502 vertical
        // line, and the image shows only its alt text.
        assertEquals("Bold and soft\n\none\ntwo\n\nRole \u2502 Pay\nDev \u2502 10\n\na diagram", text.toString());

        // The checks index into the array in document order: the bold run, then the italic run,
        // then the bold table header cell at index 2.
        StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals("Bold", spanned(text, styles[0]));
        assertEquals(Typeface.BOLD, styles[0].getStyle());
        assertEquals("soft", spanned(text, styles[1]));
        assertEquals(Typeface.ITALIC, styles[1].getStyle());
        LeadingMarginSpan[] items = text.getSpans(0, text.length(), LeadingMarginSpan.class);
        assertEquals(2, items.length);
        assertEquals("one", spanned(text, items[0]).trim());
        float density = view.getResources().getDisplayMetrics().density;
        // The list indent is 24dp turned into pixels with rounding; at density 2.625, 24 × 2.625 +
        // 0.5 = 63.5 truncates to 63.
        assertEquals((int) (24 * density + 0.5f), items[0].getLeadingMargin(true));
        assertEquals("Role", spanned(text, styles[2]));
    }
}
