/*
 * Hosts EventsFragment in TabHostActivity and checks the events tab against three events seeded in
 * the fake Firestore. The tests cover the list that appears after the main looper delivers the
 * query answer, a tap that opens the event screen, the listener being dropped when the tab is
 * destroyed, and a toast when the query fails. setUp resets the static LessonStore caches each
 * time, because the fragment reads and writes them.
 */
package app.events.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.TabHostActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import app.loading.LoadingPlaceholderAdapter;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The events tab, hosted as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private UserPrefs prefs;

  @Before
  public void setUp() {
    FirebaseFirestore.clearAll();
    prefs = UserPrefs.Companion.getInstance(context);
    prefs.prefs.edit().clear().commit();
    prefs.setUserId("u1");
    // LessonStore keeps its state in statics, so the prefs, the cached events and the refresh
    // listener are reset here; otherwise one test's events or listener would leak into the next.
    LessonStore.preferencesManager = prefs;
    LessonStore.events = null;
    LessonStore.refreshListener = null;
    // The event times are in seconds from now. e1 is internal and starts in a day (86400 s), e2
    // ended an hour ago (-7200 to -3600), and e3 is premium and starts in two days (172800 s).
    long now = System.currentTimeMillis() / 1000;
    FirebaseFirestore.loadJsonString("{\"events\": {"
        + "\"e1\": {\"id\": \"e1\", \"title\": \"Staff only\", \"isInternal\": true, \"startTime\": " + (now + 86400) + ", \"endTime\": " + (now + 90000) + "},"
        + "\"e2\": {\"id\": \"e2\", \"title\": \"Past talk\", \"startTime\": " + (now - 7200) + ", \"endTime\": " + (now - 3600) + "},"
        + "\"e3\": {\"id\": \"e3\", \"title\": \"System design live\", \"isPremium\": true, \"startTime\": " + (now + 172800) + ", \"endTime\": " + (now + 176400) + "}"
        + "}}");
  }

  private static void idle() {
    // Runs the tasks queued on the main looper, where the fake Firestore delivers query answers
    // and listener callbacks.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static RecyclerView list(TabHostActivity activity) {
    return activity.findViewById(R.id.events_list);
  }

  @Test
  public void theTabShowsPlaceholdersThenTheEventsWithOneStatusLabelEach() {
    // The activity is only created and started, not idled, so the query answer is still queued and
    // the list must show the loading placeholder adapter.
    TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class, TabHostActivity.of(EventsFragment.class)).create().start().get();
    RecyclerView list = list(activity);
    assertTrue(list.getAdapter() instanceof LoadingPlaceholderAdapter);

    idle();

    // A non-employee does not see the internal event; the rest come by start time.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    // Two rows remain because the internal e1 is hidden from user u1, and the past e2 comes before
    // e3 by start time.
    assertEquals(2, list.getChildCount());
    View past = list.getChildAt(0);
    View upcoming = list.getChildAt(1);
    assertEquals("Past talk", ((TextView) past.findViewById(R.id.event_title)).getText().toString());
    assertEquals(View.VISIBLE, past.findViewById(R.id.event_ended_text).getVisibility());
    assertEquals(View.GONE, past.findViewById(R.id.event_time_label).getVisibility());
    assertEquals(View.GONE, past.findViewById(R.id.premium_icon).getVisibility());
    assertEquals("System design live", ((TextView) upcoming.findViewById(R.id.event_title)).getText().toString());
    assertEquals(View.VISIBLE, upcoming.findViewById(R.id.event_time_label).getVisibility());
    assertEquals(View.GONE, upcoming.findViewById(R.id.event_ended_text).getVisibility());
    assertEquals(View.VISIBLE, upcoming.findViewById(R.id.premium_icon).getVisibility());

    // A tap opens the event screen with the event.
    upcoming.performClick();
    // The event travels as a Parcelable extra under "event", so the screen gets the whole event
    // rather than only its id.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(TaroEventActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("e3", next.getParcelableExtra("event", TaroEvent.class).getId());
  }

  @Test
  public void anEventChangedAfterTheTabClosedIsNotDrawn() {
    // setup() runs the activity through resume, and destroy() then tears the fragment down before
    // the document update below.
    Robolectric.buildActivity(TabHostActivity.class, TabHostActivity.of(EventsFragment.class)).setup().destroy();
    idle();

    FirebaseFirestore.getInstance().collection("events").document("e2").update("title", "Past talk, recorded");
    idle();
    // A null refreshListener shows that destroying the tab unregistered it, so the update to e2
    // has nothing to redraw.
    assertNull(LessonStore.refreshListener);
  }

  @Test
  public void aFailedLoadShowsTheToast() {
    // Only the events collection is set to fail, so the load callback receives this UNAVAILABLE
    // error instead of data.
    FirebaseFirestore.setFailure("events", new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE));
    TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class, TabHostActivity.of(EventsFragment.class)).setup().get();
    idle();

    assertEquals(context.getString(R.string.events_load_failed), ShadowToast.getTextOfLatestToast());
    // After a failure the placeholder adapter stays in place; no empty event list replaces it.
    assertTrue(list(activity).getAdapter() instanceof LoadingPlaceholderAdapter);
  }
}
