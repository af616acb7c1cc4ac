/*
 * Robolectric tests of TaroEventActivity. Each test opens it with a TaroEvent that event builds
 * and sends as the event extra. setUp clears Firestore and the preferences, signs in u1, empties
 * LessonStore's lesson cache, installs Retrofit's main-thread platform and starts a BackendServer
 * whose base URL goes into the events.service.url property; tearDown removes the property and
 * stops the server. Start and end times are seconds relative to now, so the offsets decide whether
 * an event is upcoming, live or ended. The attendee tests seed event_attendees documents and wait
 * with RetrofitOnMainThread.idleUntil for the reply.
 */
package com.bellevik.techcareergrowth.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import com.bellevik.techcareergrowth.models.Lesson;

import backend.BackendServer;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The event screen, opened with an event as the events tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class TaroEventActivityTest {

  private final Application context = RuntimeEnvironment.getApplication();
  private BackendServer backend;
  private UserPrefs prefs;
  /**
   * In seconds, like the event times; now + 86400 is one day ahead.
   */
  private final long now = System.currentTimeMillis() / 1000;

  @Before
  public void setUp() throws Exception {
    FirebaseFirestore.clearAll();
    prefs = UserPrefs.Companion.getInstance(context);
    prefs.prefs.edit().clear().commit();
    prefs.setUserId("u1");
    LessonStore.preferencesManager = prefs;
    LessonStore.lessonsById.clear();
    // Must run before any Retrofit use in the test, so that replies are posted to the main looper.
    RetrofitOnMainThread.install();
    backend = new BackendServer();
    // Set before any screen opens so that service calls reach this backend.
    System.setProperty("events.service.url", backend.baseUrl());
  }

  @After
  public void tearDown() {
    System.clearProperty("events.service.url");
    backend.stop();
  }

  /**
   * Every event gets a title, a markdown description and a call link built from its id; isPremium
   * is set on the field directly.
   */
  private TaroEvent event(String id, long start, long end, boolean premium) {
    TaroEvent event = new TaroEvent();
    event.setId(id);
    event.setTitle("Event " + id);
    event.setDescriptionMarkdown("Bring **questions**");
    event.setCallLink("https://call.example/" + id);
    event.setStartTime(start);
    event.setEndTime(end);
    event.isPremium = premium;
    return event;
  }

  private ActivityController<TaroEventActivity> open(TaroEvent event) {
    // The event travels as an intent extra, so TaroEvent must be Parcelable or Serializable for
    // this putExtra call.
    Intent intent = new Intent(context, TaroEventActivity.class).putExtra("event", event);
    return Robolectric.buildActivity(TaroEventActivity.class, intent).setup();
  }

  private void premium() {
    prefs.prefs.edit().putString("KEY_USER_MEMBERSHIP", "premium").commit();
  }

  @Test
  public void theScreenShowsTheEventAndItsAttendeesFromTheEventsService() throws Exception {
    // Seven attendees and six logo URLs.
    FirebaseFirestore.loadJsonString("{\"event_attendees\": {\"e1\": {\"count\": 7, \"logoUrls\": "
        + "[\"a.png\", \"b.png\", \"c.png\", \"d.png\", \"e.png\", \"f.png\"]}}}");
    TaroEventActivity activity = open(event("e1", now + 86400, now + 90000, false)).get();

    assertEquals(activity.getString(R.string.event_screen_title), activity.getActionBar().getTitle().toString());
    assertEquals("Event e1", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
    // The markdown is rendered, so the bold markers are gone; trim ignores any surrounding
    // whitespace.
    assertEquals("Bring questions", ((TextView) activity.findViewById(R.id.event_description)).getText().toString().trim());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.start_time_text).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.add_to_calendar_button).getVisibility());

    TextView count = activity.findViewById(R.id.attendee_count_text);
    // The count arrives asynchronously, so the looper is idled until its text is set.
    RetrofitOnMainThread.idleUntil(() -> count.getText().length() > 0);
    assertEquals(activity.getString(R.string.multiple_attending, 7), count.getText().toString());
    LinearLayout logos = activity.findViewById(R.id.logos_layout);
    int shownLogos = 0;
    for (int i = 0; i < logos.getChildCount(); i++) {
      if (logos.getChildAt(i) instanceof de.hdodenhof.circleimageview.CircleImageView) shownLogos++;
    }
    // Of the six URLs, five logo views are shown.
    assertEquals(5, shownLogos);
  }

  @Test
  public void aFailedAttendeeLoadShowsTheToast() throws Exception {
    // The attendee read fails with UNAVAILABLE, and the screen must report it with a toast.
    FirebaseFirestore.setFailure("event_attendees", new FirebaseFirestoreException("down", FirebaseFirestoreException.Code.UNAVAILABLE));
    open(event("e1", now + 86400, now + 90000, false));

    RetrofitOnMainThread.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(context.getString(R.string.event_load_failed), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aPremiumUserAddsTheEventToTheCalendar() {
    premium();
    TaroEventActivity activity = open(event("e1", now + 86400, now + 90000, true)).get();

    activity.findViewById(R.id.add_to_calendar_button).performClick();

    Intent insert = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_INSERT, insert.getAction());
    assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
    assertEquals("Event e1", insert.getStringExtra("title"));
    // beginTime is in milliseconds, so the start time in seconds is multiplied by 1000.
    assertEquals((now + 86400) * 1000, insert.getLongExtra("beginTime", 0));
  }

  @Test
  public void aFreeUserOnAPremiumEventGetsTheUpsell() {
    // No membership is set, so this is a free user opening a premium event.
    TaroEventActivity activity = open(event("e1", now + 86400, now + 90000, true)).get();

    activity.findViewById(R.id.add_to_calendar_button).performClick();

    // No calendar intent is started; the upsell dialog shows instead.
    assertNull(shadowOf(activity).getNextStartedActivity());
    Dialog upsell = ShadowDialog.getLatestDialog();
    assertTrue(upsell.isShowing());
  }

  @Test
  public void aLiveEventJoinsTheCallAndCopiesItsLink() {
    premium();
    // Started 600 seconds ago and ends 3000 seconds from now, so the event is live.
    TaroEventActivity activity = open(event("e1", now - 600, now + 3000, true)).get();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.status_layout_two).getVisibility());
    // Online only: no address, so no directions or copy-address buttons.
    assertEquals(View.GONE, activity.findViewById(R.id.address_button).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.address_copy_button).getVisibility());

    activity.findViewById(R.id.join_call_button).performClick();
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("https://call.example/e1", view.getDataString());

    activity.findViewById(R.id.call_link_copy_button).performClick();
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("https://call.example/e1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void withNoAppForTheCallLinkAToastShows() {
    premium();
    TaroEventActivity activity = open(event("e1", now - 600, now + 3000, false)).get();
    // With checkActivities on, starting an activity that no app can handle throws, and the screen
    // turns that into the app_not_found toast.
    shadowOf(context).checkActivities(true);

    activity.findViewById(R.id.join_call_button).performClick();

    assertEquals(context.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anEndedEventOpensItsRecording() {
    Lesson lesson = new Lesson();
    lesson.setFirebaseId("l9");
    lesson.setType("video");
    lesson.setName("Recording");
    lesson.setVideoUrl("https://videos.example/l9.mp4");
    lesson.setSummaryMarkdown("Summary");
    // The recording is seeded in LessonStore's lesson cache under the id the event names.
    LessonStore.lessonsById.put("l9", lesson);
    // Started two hours ago and ended one hour ago, so the event is over.
    TaroEvent event = event("e1", now - 7200, now - 3600, false);
    event.setFullRecordingLessonId("l9");
    TaroEventActivity activity = open(event).get();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.status_label_three).getVisibility());

    activity.findViewById(R.id.open_recording_button).performClick();

    Intent next = shadowOf(activity).getNextStartedActivity();
    // The recording button opens LessonActivity.
    assertEquals(LessonActivity.class.getName(), next.getComponent().getClassName());
  }
}
