/*
 * Drives MainActivity under Robolectric against in-memory Firestore and auth, covering tab
 * switching, the rating and notification prompts, the user-document sync, the minimum-version
 * dialog, intent extras, view links and the toolbar bell. setUp resets every shared singleton the
 * screen reads: Firestore data, the auth session, the UserPrefs file and LessonStore's static
 * caches and listeners. Each test then starts as user "u1", past the first open. open builds the
 * activity through setup() and then drains the main looper, because Firestore task and listener
 * callbacks are posted there, so assertions run only after that drain. tearDown destroys whatever
 * screen is left so its listeners don't reach the next test.
 */
package com.bellevik.techcareergrowth.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import analytics.Analytics;

import app.course.click.CoursesFeedFragment;
import app.course.download.UserPrefs;
import app.learning.LessonStore;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.activityfeed.ActivityFeedActivity;
import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.bellevik.techcareergrowth.playlists.PlaylistActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its tabs, start-up prompts and sync, incoming links and the toolbar bell. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private UserPrefs prefs;
    /**
     * The last screen opened. Tests that open several screens destroy each one before opening the
     * next, and tearDown destroys the last.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Firestore data is static and survives between tests, so it is emptied before anything is
        // seeded or opened.
        FirebaseFirestore.clearAll();
        FirebaseAuth.getInstance().signOut();
        prefs = UserPrefs.Companion.getInstance(app);
        // Clearing before writing the id keeps counters and flags from an earlier test out of this
        // one.
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        // Past the first open, with the notification prompt already seen.
        prefs.prefs.edit().putInt("NUM_APP_OPENS", 1).putBoolean("KEY_HAS_SEEN_NOTIFICATIONS_PROMPT", true).commit();
        // LessonStore keeps lessons, tags, listeners and the playlist registration in static
        // fields. Each is reset here, so a registration left from an earlier test can't satisfy
        // the playlistsRegistration check in the sync test.
        LessonStore.preferencesManager = prefs;
        LessonStore.allLessons = null;
        LessonStore.lessonsRequested = false;
        LessonStore.lessonCache.clear();
        LessonStore.lessonsById.clear();
        LessonStore.lessonsListeners.clear();
        LessonStore.tagsByText.clear();
        LessonStore.playlistsRegistration = null;
        // Without this reset, getLatestAlertDialog could return a dialog from an earlier test, and
        // the assertNull checks on prompts would fail.
        ShadowAlertDialog.reset();
    }

    @After
    public void tearDown() {
        // Some tests already destroy their last screen themselves. The isDestroyed check keeps
        // tearDown from driving a finished controller through its lifecycle again.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() runs create, start, post-create, resume and visible. The idle afterwards runs the
     * Firestore reads and fragment work those steps queued.
     */
    private MainActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private MainActivity open() {
        return open(new Intent(app, MainActivity.class));
    }

    /**
     * Runs everything queued on the main looper, including Firestore task callbacks, snapshot
     * listeners and fragment transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a document through the same Firestore instance the screen writes to. The result is
     * read only after idle has let the get task complete.
     */
    private static Map<String, Object> document(String collection, String id) {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(collection).document(id).get();
        idle();
        return task.getResult().getData();
    }

    /**
     * Clicks a bottom-navigation item and idles so the fragment transaction has committed before
     * the title and visibility are checked.
     */
    private void tap(MainActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        idle();
    }

    @Test
    public void theTabsSwitchByHideAndShowAndComeBackAfterRecreation() {
        MainActivity activity = open();
        TabContainer tabs = new TabContainer(activity);
        assertEquals("Courses", activity.getTitle().toString());
        assertTrue(tabs.showing(activity.navigationController.courses));

        // Switching hides the courses fragment instead of removing it, so it stays added with
        // isHidden true while discover shows.
        tap(activity, R.id.navigation_discover);
        assertEquals("Discover", activity.getTitle().toString());
        assertTrue(tabs.showing(activity.navigationController.home));
        assertTrue(activity.navigationController.courses.isHidden());

        tap(activity, R.id.navigation_events);
        assertEquals("Events", activity.getTitle().toString());
        assertTrue(tabs.showing(activity.navigationController.events));

        tap(activity, R.id.navigation_profile);
        assertEquals("Profile", activity.getTitle().toString());
        assertTrue(tabs.showing(activity.navigationController.profile));

        tap(activity, R.id.navigation_search);
        assertEquals("Search", activity.getTitle().toString());
        assertTrue(tabs.showing(activity.navigationController.search));
        assertTrue(activity.navigationController.home.isHidden());
        // Only the selected item's label takes the accent color. Every other label, such as
        // courses here, keeps the unselected color.
        assertEquals(activity.getColor(R.color.accent_color),
                ((TextView) activity.findViewById(R.id.navigation_search_label)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.bottom_nav_unselected),
                ((TextView) activity.findViewById(R.id.navigation_courses_label)).getCurrentTextColor());

        // Recreated (say, rotated), the screen keeps the search tab and every tab's fragment.
        CoursesFeedFragment oldCourses = activity.navigationController.courses;
        // recreate destroys the activity and builds a new one from saved state. The fragment
        // manager restores each tab's fragment as a new instance, which is why assertNotSame holds
        // while none of the tab fields is null.
        controller.recreate();
        idle();
        activity = controller.get();
        // A new TabContainer is needed because the old one still points at the destroyed
        // activity's container.
        tabs = new TabContainer(activity);
        assertEquals("Search", activity.getTitle().toString());
        assertTrue(tabs.showing(activity.navigationController.search));
        CoursesFeedFragment restoredCourses = activity.navigationController.courses;
        assertNotNull(restoredCourses);
        assertNotSame(oldCourses, restoredCourses);
        assertNotNull(activity.navigationController.home);
        assertNotNull(activity.navigationController.events);
        assertNotNull(activity.navigationController.profile);

        // The restored courses fragment is shown again rather than a second one added.
        tap(activity, R.id.navigation_courses);
        assertEquals("Courses", activity.getTitle().toString());
        assertSame(restoredCourses, activity.navigationController.courses);
        assertTrue(tabs.showing(restoredCourses));
        assertTrue(activity.navigationController.search.isHidden());
    }

    /** Reads which tab fragment shows, as the user sees the fragment container. */
    private static final class TabContainer {
        private final MainActivity activity;

        TabContainer(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * A fragment counts as showing only if it is added, not hidden, has a view, and that view
         * sits directly in the fragment container. A hidden fragment, or one attached somewhere
         * else, reads as not showing.
         */
        boolean showing(androidx.fragment.app.Fragment fragment) {
            return fragment != null && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getView() != null && fragment.getView().getParent() == activity.findViewById(R.id.fragment_container);
        }
    }

    @Test
    public void theFifthOpenAsksForARatingAndOkOpensTheStoreOrToasts() {
        // With four opens stored, this open becomes the fifth. That open raises the rating prompt,
        // and the count is written back as 5.
        prefs.prefs.edit().putInt("NUM_APP_OPENS", 4).commit();
        MainActivity activity = open();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.market_rate_prompt), shadowOf(dialog).getMessage().toString());
        assertEquals(5, prefs.prefs.getInt("NUM_APP_OPENS", 0));
        // No activity resolves the market intent yet, so the OK tap ends in the error toast and
        // nothing starts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // No store app here, so only the toast.
        assertEquals(app.getString(R.string.rate_from_store_error), ShadowToast.getTextOfLatestToast());

        // With a store app, OK opens the app's store page.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        // Registering a ResolveInfo for that exact intent makes it resolvable. The second tap, on
        // the same dialog's button, then starts it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, new android.content.pm.ResolveInfo());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void theNotificationPromptComesFirstTimeAndEveryTenthOpen() {
        // Clearing removes NUM_APP_OPENS and the seen flag, so this open counts as the first. The
        // user id has to be written again because the clear removed it.
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        MainActivity activity = open();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.notifications_prompt), shadowOf(dialog).getMessage().toString());
        // The seen flag is already stored before any button is pressed.
        assertTrue(prefs.prefs.getBoolean("KEY_HAS_SEEN_NOTIFICATIONS_PROMPT", false));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // OK closes the dialog and requests exactly one permission, POST_NOTIFICATIONS.
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Destroying each screen before the next open keeps two screens from running listeners and
        // prompts at the same time.
        controller.pause().stop().destroy();

        // The second open doesn't ask; the tenth does, and Cancel asks for nothing.
        ShadowAlertDialog.reset();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();
        // Nine stored opens make this open the tenth, which prompts again.
        prefs.prefs.edit().putInt("NUM_APP_OPENS", 9).commit();
        activity = open();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.notifications_prompt), shadowOf(dialog).getMessage().toString());
        // Cancel closes the prompt without any permission request.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        controller.pause().stop().destroy();

        // Once notifications are allowed, no prompt.
        ShadowAlertDialog.reset();
        // With the permission granted, 19 stored opens make this the twentieth open, a prompting
        // count by the every-tenth rule. No dialog shows, so a granted permission overrides the
        // count.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs.prefs.edit().putInt("NUM_APP_OPENS", 19).commit();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theUserDocumentIsSyncedIntoPrefsAndGetsTheTokenAndAppVersion() throws Exception {
        // Seeds the user document with an older token, and one playlist whose creator is u1 so the
        // sync has a playlist to load.
        FirebaseFirestore.loadJsonString("{\"users\":{\"u1\":{\"userId\":\"u1\",\"displayName\":\"Ada\","
                + "\"tagline\":\"Engineer\",\"identityTitle\":\"Staff\",\"membership\":\"free\",\"email\":\"ada@example.org\","
                + "\"followedLessonTags\":[\"Salary\"],\"fcmTokenAndroid\":\"old-token\",\"referralCode\":\"ADA1\"}},"
                + "\"playlists\":{\"p1\":{\"id\":\"p1\",\"name\":\"Mine\",\"creatorUserId\":\"u1\",\"createdAt\":5}}}");
        // This email is the value the analytics identity is checked against below.
        prefs.setEmail("ada@example.org");
        open();

        assertEquals("Ada", prefs.getDisplayName());
        assertEquals("Engineer", prefs.prefs.getString("KEY_USER_TAGLINE", ""));
        assertEquals("ADA1", prefs.prefs.getString("KEY_USER_REFERRAL_CODE", ""));
        assertEquals(Arrays.asList("Salary"), prefs.getFollowedLessonTags());
        // The stored old-token is replaced, in prefs and in the document, by the token the
        // messaging client returns.
        assertEquals("stand-in-fcm-token", prefs.prefs.getString("KEY_USER_FCM_TOKEN", ""));
        Map<String, Object> user = document("users", "u1");
        assertEquals("stand-in-fcm-token", user.get("fcmTokenAndroid"));
        assertEquals("3.8.4", user.get("androidAppVersion"));
        // The version is merged into the document, not written over it.
        assertEquals("Ada", user.get("displayName"));
        // One playlist was loaded. The non-null registration, which setUp cleared, shows that a
        // live playlist listener was attached.
        assertEquals(1, LessonStore.playlists.size());
        assertNotNull(LessonStore.playlistsRegistration);
        // The user is identified to analytics by id, with the email and name.
        Analytics analytics = Analytics.getInstance(app);
        // Analytics persists on its own executor, so the test waits on a task submitted there
        // before reading the persisted identity.
        analytics.executor.submit(() -> { }).get();
        assertEquals("u1", analytics.persistence.load().getString("distinctId"));
        assertEquals("ada@example.org", analytics.persistence.load().getString("email"));

        // Later changes to the document reach the prefs through the listener.
        Map<String, Object> change = new HashMap<>();
        change.put("displayName", "Ada L.");
        // update changes a single field. The idle lets the screen's snapshot listener deliver it
        // into the prefs.
        FirebaseFirestore.getInstance().collection("users").document("u1").update(change);
        idle();
        assertEquals("Ada L.", prefs.getDisplayName());
    }

    @Test
    public void withNoUserIdTheAuthUidIsUsedAndWithNoneTheToast() {
        // An empty user id, with auth signed out in setUp, leaves no user to sync, so only the
        // logged-out toast appears.
        prefs.setUserId("");
        open();
        assertEquals(app.getString(R.string.logged_out_error), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The account is created and signed in. The idle completes the sign-in task before the
        // screen opens.
        auth.addTestAccount("uid-7", "grace@example.org", "secret1");
        auth.signInWithEmailAndPassword("grace@example.org", "secret1");
        idle();
        // Resets the toast so the one from the first open can't satisfy the assertNull below.
        ShadowToast.reset();
        open();
        // The auth uid is copied into prefs and used as the document id the version is written to.
        assertEquals("uid-7", prefs.getUserId());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("3.8.4", document("users", "uid-7").get("androidAppVersion"));
    }

    @Test
    public void aRequiredVersionAboveThisOneShowsTheUpdateDialogUntilLowered() {
        // The config document sets the required version to 230, and the test expects this to raise
        // the update dialog.
        FirebaseFirestore.loadJsonString("{\"config\":{\"android_minimum_requirement\":{\"version\":230}}}");
        open();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_required_message), shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.isShowing());

        Map<String, Object> lowered = new HashMap<>();
        lowered.put("version", 229);
        // Lowering the value to 229 closes the dialog after idle, so the screen listens to the
        // config document rather than reading it once.
        FirebaseFirestore.getInstance().collection("config").document("android_minimum_requirement").update(lowered);
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRecreatedScreenStopsListening() {
        open();
        // Recreation leaves a destroyed instance and a new one. If the old one still listened,
        // raising the version would show two dialogs instead of one.
        controller.recreate();
        idle();
        Map<String, Object> raised = new HashMap<>();
        raised.put("version", 230);
        // set creates the config document, which nothing seeded, only after the recreation.
        FirebaseFirestore.getInstance().collection("config").document("android_minimum_requirement").set(raised);
        idle();
        // Only the screen showing asks for the update.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theFirstNonBlankExtraIsOpened() {
        Lesson video = new Lesson();
        video.setFirebaseId("v1");
        video.setName("Asking for more");
        video.setVideoUrl("https://videos.example/v1.mp4");
        video.setSummaryMarkdown("About pay");
        // Putting the lesson in lessonsById lets the lessonId extra resolve without a Firestore
        // read.
        LessonStore.lessonsById.put("v1", video);
        // The blank lessonTag is skipped, and lessonId is used ahead of playlistId. Exactly one
        // activity starts, together with the hang-on toast.
        MainActivity activity = open(new Intent(app, MainActivity.class)
                .putExtra("lessonTag", " ").putExtra("lessonId", "v1").putExtra("playlistId", "p1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Asking for more", started.getParcelableExtra("lesson", Lesson.class).getName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.lesson_loading_hang_on), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        // With both playlistId and url present, the playlist is opened and url is ignored.
        activity = open(new Intent(app, MainActivity.class).putExtra("playlistId", "p1").putExtra("url", "https://example.org/"));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", started.getStringExtra("id"));
        controller.pause().stop().destroy();

        // Events are fetched from Firestore by id, and the idle in open lets that read finish
        // before the started intent is checked.
        FirebaseFirestore.loadJsonString("{\"events\":{\"e1\":{\"id\":\"e1\",\"title\":\"System design live\",\"slug\":\"design-live\"}}}");
        activity = open(new Intent(app, MainActivity.class).putExtra("eventId", "e1"));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaroEventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("System design live", started.getParcelableExtra("event", TaroEvent.class).getTitle());
        controller.pause().stop().destroy();

        // A url extra on its own becomes an ACTION_VIEW intent carrying the same string.
        activity = open(new Intent(app, MainActivity.class).putExtra("url", "https://example.org/page"));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/page", started.getDataString());
    }

    private MainActivity openLink(String link) {
        // A VIEW intent with link data, aimed explicitly at MainActivity, as a link opened from
        // outside arrives.
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, MainActivity.class));
    }

    @Test
    public void universalLinksOpenTheirPagesAndAnUnknownPathNothing() {
        FirebaseFirestore.loadJsonString("{\"events\":{\"e1\":{\"id\":\"e1\",\"title\":\"System design live\",\"slug\":\"design-live\"}},"
                + "\"lesson_tags\":{\"t1\":{\"id\":\"t1\",\"text\":\"Salary\"}}}");
        // The event path carries the slug, not the id. The screen maps design-live to event e1.
        MainActivity activity = openLink("https://www.app.example/event/design-live");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaroEventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("e1", started.getParcelableExtra("event", TaroEvent.class).getId());
        controller.pause().stop().destroy();

        // The tag path carries the id. The tagname path below carries the text, and both resolve
        // to the same tag t1.
        activity = openLink("https://www.app.example/tag/t1");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonTagPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Salary", started.getParcelableExtra("lessonTag", LessonTag.class).getText());
        controller.pause().stop().destroy();

        activity = openLink("https://www.app.example/tagname/Salary");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("t1", started.getParcelableExtra("lessonTag", LessonTag.class).getId());
        controller.pause().stop().destroy();

        // The playlist id goes straight into the extra, even though no p9 document exists.
        activity = openLink("https://www.app.example/playlist/p9");
        assertEquals("p9", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        controller.pause().stop().destroy();

        // A path the screen doesn't handle starts nothing and leaves the default courses tab
        // showing.
        activity = openLink("https://www.app.example/courses/c1");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Courses", activity.getTitle().toString());
    }

    @Test
    public void unreadActivityRingsTheBellWhichOpensTheFeed() {
        // One unread item for u1 is enough to set the bell's flag.
        FirebaseFirestore.loadJsonString("{\"activity_items\":{\"a1\":{\"receivingUserId\":\"u1\",\"isRead\":false,\"type\":\"question_activity\"}}}");
        MainActivity activity = open();
        assertTrue(activity.hasNotifications);

        shadowOf(activity).clickMenuItem(R.id.actionbar_item_notifications);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityFeedActivity.class.getName(), started.getComponent().getClassName());
        controller.pause().stop().destroy();

        // Clearing first keeps the unread item from the first half out of this second read.
        FirebaseFirestore.clearAll();
        FirebaseFirestore.loadJsonString("{\"activity_items\":{\"a1\":{\"receivingUserId\":\"u1\",\"isRead\":true,\"type\":\"question_activity\"}}}");
        assertFalse(open().hasNotifications);
    }
}
