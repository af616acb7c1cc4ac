/*
 * Tests the "my questions" screen. It lists the q&a lessons the current user asked, newest first.
 * A tap opens that question's thread, and a button opens the ask page on the web. setUp seeds two
 * questions for u1 and one for u2. start builds the screen, runs its query and lays out the list,
 * so every test sees the rows as they are drawn.
 */
package com.bellevik.techcareergrowth.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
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
import org.robolectric.shadows.ShadowToast;

/** "My questions": the questions the user asked, and the ask page on the web. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsActivityTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    FirebaseFirestore.clearAll();
    UserPrefs prefs = UserPrefs.Companion.getInstance(context);
    prefs.prefs.edit().clear().commit();
    prefs.setUserId("u1");
    // Points the shared LessonStore at the same preferences that carry the user id "u1".
    LessonStore.preferencesManager = prefs;
    // q3 is the newest but was asked by u2, so it must not appear. q2 (200) must come before q1
    // (100).
    FirebaseFirestore.loadJsonString("{\"lessons\": {"
        + "\"q1\": {\"firebaseId\": \"q1\", \"type\": \"q&a\", \"askerId\": \"u1\", \"questionText\": \"How do I prepare for system design?\", \"createdAt\": 100},"
        + "\"q2\": {\"firebaseId\": \"q2\", \"type\": \"q&a\", \"askerId\": \"u1\", \"questionText\": \"Is a referral worth asking for?\", \"createdAt\": 200},"
        + "\"q3\": {\"firebaseId\": \"q3\", \"type\": \"q&a\", \"askerId\": \"u2\", \"questionText\": \"Someone else's question\", \"createdAt\": 300}"
        + "}}");
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static MyQuestionsActivity start() {
    MyQuestionsActivity activity = Robolectric.buildActivity(MyQuestionsActivity.class).setup().get();
    // Lets the lessons query complete before the list is measured, so the rows exist when the
    // layout below runs.
    idle();
    // Measuring and laying out the list attaches its rows; without it getChildCount would be 0.
    activity.binding.questionsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
    activity.binding.questionsList.layout(0, 0, 1080, 6000);
    return activity;
  }

  @Test
  public void showsTheUsersQuestionsNewestFirstAndATapOpensTheThread() {
    MyQuestionsActivity activity = start();

    List<String> texts = new ArrayList<>();
    for (int i = 0; i < activity.binding.questionsList.getChildCount(); i++) {
      texts.add(((TextView) activity.binding.questionsList.getChildAt(i).findViewById(R.id.thread_item_text)).getText().toString());
    }
    // The card quotes the question.
    assertEquals(List.of("\"Is a referral worth asking for?\"", "\"How do I prepare for system design?\""), texts);
    assertEquals(View.GONE, activity.binding.emptyView.getVisibility());

    // Row 1 is the older question, so the thread must open with q1 passed as a Lesson under
    // "lesson".
    activity.binding.questionsList.getChildAt(1).performClick();
    idle();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(QandAThreadActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("q1", next.getParcelableExtra("lesson", Lesson.class).getFirebaseId());
  }

  @Test
  public void askOnTheWebOpensTheAskPage() {
    MyQuestionsActivity activity = start();
    activity.binding.askOnWebButton.performClick();
    Intent page = shadowOf(activity).getNextStartedActivity();
    // The button starts a plain ACTION_VIEW intent with the ask page address as its data, not an
    // in-app screen.
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals("https://www.careerhub.example/questions/create", page.getDataString());
  }

  @Test
  public void aFailedLoadShowsTheToast() {
    // Making the lessons collection fail before start means the screen's first query fails and
    // shows the load-failed toast.
    FirebaseFirestore.setFailure("lessons", new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE));
    MyQuestionsActivity activity = start();
    assertEquals(activity.getString(R.string.my_questions_load_failed), ShadowToast.getTextOfLatestToast());
  }
}
