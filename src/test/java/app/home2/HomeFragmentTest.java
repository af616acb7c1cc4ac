/*
 * Drives HomeFragment, the Discover tab, inside TabHostActivity against a fake Firestore seeded
 * with lessons, home banners and sometimes lesson tags. The fragment queries the feed on a thread
 * named "Discover Feeds" and posts results to the main thread. For that reason waitForFeed polls
 * until the featured chip becomes enabled, and idle() both runs the main looper and lays out the
 * window so the RecyclerViews bind rows. Tests then read banner titles and card texts from the
 * bound views and check what the chips, banners and cards start.
 */
package app.home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.TabHostActivity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.bellevik.techcareergrowth.playlists.PlaylistActivity;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
import com.google.android.material.chip.Chip;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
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
public class HomeFragmentTest {

    // v1, v2 and q1 are full session recordings (the featured list, newest first: v2, q1, v1), v3
    // a premium session (the popular list).
    private static final String LESSONS = "\"lessons\":{"
            + "\"v1\":{\"firebaseId\":\"v1\",\"type\":\"video\",\"name\":\"System design basics\",\"createdAt\":100,"
            + "\"numViews\":50,\"tags\":[\"Full Session Recording\"],\"videoUrl\":\"https://v.example/1.mp4\",\"summaryMarkdown\":\"s\"},"
            + "\"v2\":{\"firebaseId\":\"v2\",\"type\":\"video\",\"name\":\"Design patterns in practice\",\"createdAt\":300,"
            + "\"numViews\":10,\"tags\":[\"Full Session Recording\"],\"videoUrl\":\"https://v.example/2.mp4\",\"summaryMarkdown\":\"s\"},"
            + "\"v3\":{\"firebaseId\":\"v3\",\"type\":\"video\",\"name\":\"Negotiating your salary\",\"createdAt\":500,"
            + "\"numViews\":70,\"tags\":[\"Taro Premium Sessions\"],\"videoUrl\":\"https://v.example/3.mp4\",\"summaryMarkdown\":\"s\"},"
            + "\"q1\":{\"firebaseId\":\"q1\",\"type\":\"q&a\",\"questionText\":\"How do I grow into system design?\",\"createdAt\":200,"
            + "\"numViews\":90,\"tags\":[\"Full Session Recording\"],\"backgroundGradientColors\":[\"#112233\",\"#445566\"]},"
            + "\"q2\":{\"firebaseId\":\"q2\",\"type\":\"q&a\",\"questionText\":\"Which language first?\",\"createdAt\":400,"
            + "\"numViews\":5,\"backgroundGradientColors\":[\"#112233\",\"#445566\"]}}";

    /**
     * Builds the JSON for one home_banners document. position orders the banners, and field/value
     * carry the type's target, for example banner("b1", 2, "view_playlist", "playlistId", "p1").
     */
    private static String banner(String id, int position, String type, String field, String value) {
        return "\"" + id + "\":{\"type\":\"" + type + "\",\"title\":\"Title " + id + "\",\"subtitle\":\"Subtitle " + id
                + "\",\"backgroundColor\":\"#112233\",\"textColor\":\"#FFFFFF\",\"buttonColor\":\"#FF8800\","
                + "\"position\":" + position + ",\"" + field + "\":\"" + value + "\"}";
    }

    /**
     * By position the banners show as b2 (1), b1 (2), b3, b4, b5. Each type has its own target
     * field: a playlist id, a URL, a lesson id, a question id or a tag text.
     */
    private static final String BANNERS = "\"home_banners\":{"
            + banner("b1", 2, "view_playlist", "playlistId", "p1") + ","
            + banner("b2", 1, "open_url", "url", "https://www.example.com/offer") + ","
            + banner("b3", 3, "view_lesson", "lessonId", "v2") + ","
            + banner("b4", 4, "view_question", "questionId", "q1") + ","
            + banner("b5", 5, "view_lessons", "lessonTag", "System Design") + "}";

    /**
     * Q1 and Q2 include quote marks because a question row shows its question inside quotes.
     */
    private static final String V1 = "System design basics", V2 = "Design patterns in practice",
            V3 = "Negotiating your salary", Q1 = "\"How do I grow into system design?\"", Q2 = "\"Which language first?\"";

    private ActivityController<TabHostActivity> controller;
    private TabHostActivity activity;

    @Before
    public void setUp() {
        // The lesson lists, banners and lookup maps are static caches in LessonStore; clearing
        // them makes each test query the fake Firestore again.
        FirebaseFirestore.clearAll();
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        LessonStore.sortedLessons = null;
        LessonStore.featuredLessons = null;
        LessonStore.popularLessons = null;
        LessonStore.banners = null;
        LessonStore.allLessons = null;
        LessonStore.lessonsById.clear();
        LessonStore.tagsByText.clear();
    }

    @After
    public void tearDown() {
        // Running the controller down to destroy lets the fragment drop its listeners before the
        // next test resets the store.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void openDiscoverTab() {
        // visible() attaches the window, which the decor-view layout in layOut needs.
        controller = Robolectric.buildActivity(TabHostActivity.class, TabHostActivity.of(HomeFragment.class)).setup().visible();
        activity = controller.get();
        idle();
    }

    // The feed is queried on the fragment's "Discover Feeds" thread; its answers come back on the
    // main thread.
    private void waitForFeed() throws InterruptedException {
        // Polls for up to 200 × 10 ms = 2 s. The sleep gives the feed thread time to post, and
        // idle() delivers what it posted; the featured chip stays disabled until the feed has
        // arrived.
        for (int i = 0; i < 200 && !view(R.id.feed_sorter_featured).isEnabled(); i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        layOut();
    }

    private void layOut() {
        View root = activity.getWindow().getDecorView();
        // 20000 px of height lets every row of the feed and the banner row be laid out, so none
        // are left unbound off screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private RecyclerView feed() {
        // The fragment's root view is the container's first child, and the feed RecyclerView is
        // what these tests read.
        return (RecyclerView) ((ViewGroup) view(TabHostActivity.CONTAINER_ID)).getChildAt(0);
    }

    private RecyclerView banners() {
        return view(R.id.home_banners_list);
    }

    // The text each lesson card shows: a video card's title, a question row's quoted question.
    private List<String> cards() {
        List<String> texts = new ArrayList<>();
        RecyclerView feed = feed();
        // The feed's first two rows are the banner row and the sorter row, so lesson cards start
        // at child 2.
        for (int i = 2; i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i);
            TextView title = row.findViewById(R.id.video_card_title);
            TextView question = row.findViewById(R.id.thread_item_text);
            // A row without a video title is taken to be a question row and read from its question
            // text instead.
            texts.add((title != null ? title : question).getText().toString());
        }
        return texts;
    }

    private View card(String text) {
        // Maps a card's index in cards() back to a feed child by adding the same offset of 2 that
        // cards() skips.
        return feed().getChildAt(2 + cards().indexOf(text));
    }

    private List<String> bannerTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < banners().getChildCount(); i++) {
            titles.add(((TextView) banners().getChildAt(i).findViewById(R.id.banner_title)).getText().toString());
        }
        return titles;
    }

    private Intent tapBanner(String title) {
        RecyclerView banners = banners();
        int index = bannerTitles().indexOf(title);
        // A banner not yet bound is brought in by scrolling right 300 px at a time, up to 20
        // times, and looking again.
        for (int i = 0; index < 0 && i < 20; i++) {
            banners.scrollBy(300, 0);
            idle();
            index = bannerTitles().indexOf(title);
        }
        banners.getChildAt(index).findViewById(R.id.home_banner_parent).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theFeedThreadEndsOnceTheFeedIsAskedFor() throws Exception {
        FirebaseFirestore.loadJsonString("{" + LESSONS + "," + BANNERS + "}");
        openDiscoverTab();
        waitForFeed();
        // The feed thread is expected to finish on its own once the feed is delivered; this polls
        // up to 2 s for it to end.
        for (int i = 0; i < 200 && feedThreads() > 0; i++) Thread.sleep(10);
        assertEquals(0, feedThreads());
    }

    private static long feedThreads() {
        // Counts live threads by name, because the test has no reference to the fragment's thread.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Discover Feeds")).count();
    }

    @Test
    public void theTabShowsTheBannersInOrderThenTheSorterAndTheLessonCards() throws Exception {
        FirebaseFirestore.loadJsonString("{" + BANNERS + "," + LESSONS + "}");
        openDiscoverTab();
        waitForFeed();

        View first = banners().getChildAt(0);
        // b2 comes first because its position is 1. Its open_url type gives the button "Learn
        // more", and b1's view_playlist gives "View playlist".
        assertEquals("Title b2", ((TextView) first.findViewById(R.id.banner_title)).getText().toString());
        assertEquals("Subtitle b2", ((TextView) first.findViewById(R.id.banner_subtitle)).getText().toString());
        TextView button = first.findViewById(R.id.banner_button);
        assertEquals("Learn more", button.getText().toString());
        // The banner's textColor #FFFFFF colours the button text, and its backgroundColor #112233
        // becomes the parent's opaque 0xFF112233 background.
        assertEquals(0xFFFFFFFF, button.getCurrentTextColor());
        assertEquals(0xFF112233, ((ColorDrawable) first.findViewById(R.id.home_banner_parent).getBackground()).getColor());
        assertEquals("Title b1", ((TextView) banners().getChildAt(1).findViewById(R.id.banner_title)).getText().toString());
        assertEquals("View playlist", ((TextView) banners().getChildAt(1).findViewById(R.id.banner_button)).getText().toString());

        // The chosen sorter chip is the only one that can't be tapped.
        assertTrue(((Chip) view(R.id.feed_sorter_for_you)).isChecked());
        assertFalse(view(R.id.feed_sorter_for_you).isEnabled());
        assertTrue(view(R.id.feed_sorter_popular).isEnabled());
        // The For You list holds all five lessons; only membership and count are checked, not
        // order.
        assertEquals(new HashSet<>(Arrays.asList(V1, V2, V3, Q1, Q2)), new HashSet<>(cards()));
        assertEquals(5, cards().size());
    }

    @Test
    public void whileTheFeedLoadsTheTabShowsPlaceholderBannersAndLoadingCardsWithTheChipsOff() throws Exception {
        FirebaseFirestore.loadJsonString("{" + BANNERS + "," + LESSONS + "}");
        // Started but not yet idle: the queries' answers wait on the main thread.
        controller = Robolectric.buildActivity(TabHostActivity.class, TabHostActivity.of(HomeFragment.class)).create().start();
        activity = controller.get();
        layOut();

        assertTrue(banners().getAdapter() instanceof PlaceholderFeedAdapter);
        // The placeholder banner row has five items, and the feed's 22 items are the two leading
        // rows plus twenty loading cards; child 2 has no video title because it is a loading card.
        assertEquals(5, banners().getAdapter().getItemCount());
        assertFalse(view(R.id.feed_sorter_for_you).isEnabled());
        assertFalse(view(R.id.feed_sorter_featured).isEnabled());
        assertFalse(view(R.id.feed_sorter_popular).isEnabled());
        assertEquals(22, feed().getAdapter().getItemCount());
        assertNull(feed().getChildAt(2).findViewById(R.id.video_card_title));

        // Resuming and showing the activity lets waitForFeed deliver the queued results, which
        // swaps in BannerAdapter and the real cards.
        controller.resume().visible();
        waitForFeed();
        assertTrue(banners().getAdapter() instanceof BannerAdapter);
        assertEquals(5, cards().size());
    }

    @Test
    public void whenTheBannersFailToLoadThePlaceholderCardsStay() throws Exception {
        FirebaseFirestore.loadJsonString("{" + BANNERS + "," + LESSONS + "}");
        // Only home_banners fails, so the lesson cards still load while the banner row keeps its
        // five placeholders.
        FirebaseFirestore.setFailure("home_banners",
                new FirebaseFirestoreException("unavailable", FirebaseFirestoreException.Code.UNAVAILABLE));
        openDiscoverTab();
        waitForFeed();

        assertTrue(banners().getAdapter() instanceof PlaceholderFeedAdapter);
        assertEquals(5, banners().getAdapter().getItemCount());
        assertNull(banners().getChildAt(0).findViewById(R.id.banner_title));
        assertEquals(5, cards().size());
    }

    @Test
    public void eachSorterChipShowsItsListAndCannotBeTappedWhileChosen() throws Exception {
        FirebaseFirestore.loadJsonString("{" + BANNERS + "," + LESSONS + "}");
        openDiscoverTab();
        waitForFeed();

        view(R.id.feed_sorter_featured).performClick();
        idle();
        // Featured holds the Full Session Recording lessons, newest createdAt first: v2 (300), q1
        // (200), v1 (100).
        assertEquals(Arrays.asList(V2, Q1, V1), cards());
        assertFalse(view(R.id.feed_sorter_featured).isEnabled());
        assertTrue(view(R.id.feed_sorter_for_you).isEnabled());
        assertFalse(((Chip) view(R.id.feed_sorter_for_you)).isChecked());

        view(R.id.feed_sorter_popular).performClick();
        idle();
        // Popular holds only v3, the one lesson tagged Taro Premium Sessions, even though q1 has
        // more views.
        assertEquals(Arrays.asList(V3), cards());
        assertFalse(view(R.id.feed_sorter_popular).isEnabled());
        assertTrue(view(R.id.feed_sorter_featured).isEnabled());

        view(R.id.feed_sorter_for_you).performClick();
        idle();
        assertEquals(new HashSet<>(Arrays.asList(V1, V2, V3, Q1, Q2)), new HashSet<>(cards()));
    }

    @Test
    public void eachBannerOpensWhatItsTypeNames() throws Exception {
        FirebaseFirestore.loadJsonString("{" + BANNERS + "," + LESSONS + "}");
        openDiscoverTab();
        waitForFeed();

        // tapBanner scrolls the row when needed, so each banner can be reached in any order.
        Intent playlist = tapBanner("Title b1");
        assertEquals(PlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("p1", playlist.getStringExtra("id"));

        Intent url = tapBanner("Title b2");
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals(Uri.parse("https://www.example.com/offer"), url.getData());

        Intent lesson = tapBanner("Title b3");
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(V2, ((Lesson) lesson.getParcelableExtra("lesson")).getName());
        // A lesson banner opens the single lesson with no following list, unlike a card tap.
        assertNull(lesson.getParcelableArrayListExtra("lessonList"));

        Intent question = tapBanner("Title b4");
        assertEquals(QandAThreadActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("q1", ((Lesson) question.getParcelableExtra("lesson")).getFirebaseId());
    }

    @Test
    public void aLessonsBannerOpensTheTagPageLookingTheTagUpWhenItIsNotKnown() throws Exception {
        // lesson_tags lets the fragment look up the "System Design" tag by its text when
        // tagsByText has no entry for it.
        FirebaseFirestore.loadJsonString("{" + BANNERS + "," + LESSONS + ",\"lesson_tags\":{"
                + "\"t1\":{\"id\":\"t1\",\"text\":\"System Design\",\"description\":\"Designing systems\"},"
                + "\"t2\":{\"id\":\"t2\",\"text\":\"Career Growth\"}}}");
        openDiscoverTab();
        waitForFeed();

        Intent looked = tapBanner("Title b5");
        assertEquals(LessonTagPageActivity.class.getName(), looked.getComponent().getClassName());
        LessonTag fetched = looked.getParcelableExtra("lessonTag");
        // The tag was fetched from Firestore, which shows the lookup happened and brought its
        // description along.
        assertEquals("t1", fetched.getId());
        assertEquals("Designing systems", fetched.getDescription());

        LessonTag known = new LessonTag();
        known.setId("t9");
        known.setText("System Design");
        // With the tag already cached under its text, the same banner uses the cached t9 and skips
        // the lookup.
        LessonStore.tagsByText.put("System Design", known);
        Intent direct = tapBanner("Title b5");
        assertEquals("t9", ((LessonTag) direct.getParcelableExtra("lessonTag")).getId());
    }

    @Test
    public void aCardOpensItsLessonWithTheVideosThatFollowAndLessonChangesRefreshTheCards() throws Exception {
        FirebaseFirestore.loadJsonString("{" + BANNERS + "," + LESSONS + "}");
        openDiscoverTab();
        waitForFeed();
        view(R.id.feed_sorter_featured).performClick();
        idle();

        // The card is tapped in the featured list, where the order is v2, q1, v1.
        card(V2).performClick();
        idle();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v2", ((Lesson) video.getParcelableExtra("lesson")).getFirebaseId());
        List<String> queue = new ArrayList<>();
        for (Object lesson : video.getParcelableArrayListExtra("lessonList")) queue.add(((Lesson) lesson).getFirebaseId());
        // The list after the tapped video is v2 then v1; the q&a lesson q1 in between is skipped.
        assertEquals(Arrays.asList("v2", "v1"), queue);

        card(Q1).performClick();
        idle();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QandAThreadActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("q1", ((Lesson) question.getParcelableExtra("lesson")).getFirebaseId());

        assertEquals(View.GONE, card(Q1).findViewById(R.id.viewed_icon).getVisibility());
        Lesson q1 = new Lesson();
        q1.setFirebaseId("q1");
        // Marking q1 completed in UserPrefs must refresh the cards, turning its viewed icon
        // visible after the looper runs.
        UserPrefs.Companion.getInstance(activity).markLessonCompleted(q1);
        idle();
        assertEquals(View.VISIBLE, card(Q1).findViewById(R.id.viewed_icon).getVisibility());
    }

    @Test
    public void withNoBannersTheRowIsEmptyAndTheLessonsStillShow() throws Exception {
        FirebaseFirestore.loadJsonString("{" + LESSONS + "}");
        openDiscoverTab();
        waitForFeed();

        // With no banner documents the real BannerAdapter is still installed, showing zero banners
        // rather than placeholders.
        assertTrue(banners().getAdapter() instanceof BannerAdapter);
        assertEquals(0, banners().getChildCount());
        assertEquals(5, cards().size());
    }

    @Test
    public void aBannerOfAnUnknownTypeIsLeftOut() throws Exception {
        FirebaseFirestore.loadJsonString("{" + BANNERS + "," + LESSONS + "}");
        // The second load adds b0 with position 0, so it would come first if shown. The five
        // banners from the first load stay, and the unknown share_app type is dropped.
        FirebaseFirestore.loadJsonString("{\"home_banners\":{" + banner("b0", 0, "share_app", "url", "x") + "}}");
        openDiscoverTab();
        waitForFeed();

        assertEquals(5, banners().getAdapter().getItemCount());
        assertEquals("Title b2", bannerTitles().get(0));
        assertFalse(bannerTitles().contains("Title b0"));
    }

    @Test
    public void aLessonOfATypeTheFeedDoesNotKnowIsLeftOut() throws Exception {
        FirebaseFirestore.loadJsonString("{" + BANNERS + "," + LESSONS + "}");
        // a1 is the newest lesson (900) and carries both list tags, so it would head Featured and
        // join Popular if the article type were not left out.
        FirebaseFirestore.loadJsonString("{\"lessons\":{\"a1\":{\"firebaseId\":\"a1\",\"type\":\"article\","
                + "\"name\":\"An article\",\"createdAt\":900,\"tags\":[\"Full Session Recording\",\"Taro Premium Sessions\"]}}}");
        openDiscoverTab();
        waitForFeed();

        assertEquals(5, cards().size());
        view(R.id.feed_sorter_featured).performClick();
        idle();
        assertEquals(Arrays.asList(V2, Q1, V1), cards());
        view(R.id.feed_sorter_popular).performClick();
        idle();
        assertEquals(Arrays.asList(V3), cards());
    }
}
