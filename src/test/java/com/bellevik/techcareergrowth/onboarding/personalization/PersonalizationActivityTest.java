/*
 * Robolectric tests for the flow after sign-in: three questions in a QuestionFragment tagged
 * USER_QUESTIONS, then topic choice in a TagSelectionFragment tagged FOLLOW_TOPICS. setUp stores
 * user id u1 in cleared prefs and seeds a matching users document, which the answers and topics
 * are written into. Tags are seeded per test as lesson_tags documents. The helpers click answers,
 * list and tap recycler rows by their text, and advance the main looper by two seconds each time.
 * Finishing needs at least three selected topics and ends on MainActivity, with the topics saved
 * in both prefs and Firestore.
 */
package com.bellevik.techcareergrowth.onboarding.personalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.home.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import personalization.QuestionFragment;
import personalization.TagSelectionFragment;

/** Personalization after sign in: three questions, then at least three topics to follow. */
@RunWith(RobolectricTestRunner.class)
public class PersonalizationActivityTest {

  private final Application context = RuntimeEnvironment.getApplication();
  private UserPrefs prefs;

  @Before
  public void setUp() {
    FirebaseFirestore.clearAll();
    prefs = UserPrefs.Companion.getInstance(context);
    prefs.prefs.edit().clear().commit();
    // Personalization writes to the users document of the id in prefs, so this id and the seeded
    // document must match.
    prefs.setUserId("u1");
    FirebaseFirestore.loadJsonString("{\"users\": {\"u1\": {\"userId\": \"u1\", \"email\": \"ada@mail.example\"}}}");
  }

  private static void idle() {
    // idleFor also moves the clock forward two seconds, so tasks posted with a delay run as well
    // as those already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  private static Object field(String id, String field) {
    Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("users").document(id).get();
    idle();
    return read.getResult().get(field);
  }

  /**
   * Builds one lesson_tags document per text, with ids t0, t1 and so on in argument order. For
   * ("A", "B") that gives t0 with text A and t1 with text B. Texts are inserted without escaping,
   * so only plain text works.
   */
  private static void loadTags(String... texts) {
    StringBuilder json = new StringBuilder("{\"lesson_tags\": {");
    for (int i = 0; i < texts.length; i++) {
      json.append(i == 0 ? "" : ", ").append("\"t").append(i).append("\": {\"id\": \"t").append(i)
          .append("\", \"text\": \"").append(texts[i]).append("\"}");
    }
    FirebaseFirestore.loadJsonString(json.append("}}").toString());
  }

  /**
   * Picks an option by its index, presses Next, then idles, so the next question or the topic
   * screen is in place before the caller checks it.
   */
  private static void answer(QuestionFragment questions, int option) {
    questions.binding.questionOptions.buttons.get(option).performClick();
    questions.binding.nextButton.performClick();
    idle();
  }

  /**
   * Lists the row texts in display order. getChildCount counts only laid-out children, so this
   * covers the rows currently attached to the recycler.
   */
  private static List<String> rows(TagSelectionFragment tags) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < tags.binding.tagRecycler.getChildCount(); i++) {
      texts.add(((TextView) tags.binding.tagRecycler.getChildAt(i).findViewById(R.id.tag_text)).getText().toString());
    }
    return texts;
  }

  /**
   * indexOf gives -1 for a text with no row, getChildAt(-1) is null, and so tapping an unknown
   * topic throws.
   */
  private static void tap(TagSelectionFragment tags, String text) {
    tags.binding.tagRecycler.getChildAt(rows(tags).indexOf(text)).performClick();
  }

  @Test
  public void answersAndThreeTopics_saveTheUserAndOpenTheMainScreen() {
    loadTags("Interviewing", "System Design", "Career Growth", "Leadership", "Promotion");
    PersonalizationActivity activity = Robolectric.buildActivity(PersonalizationActivity.class).setup().get();
    idle();
    QuestionFragment questions = (QuestionFragment) activity.getSupportFragmentManager().findFragmentByTag("USER_QUESTIONS");
    assertEquals(context.getString(R.string.question_job_seeking), questions.binding.questionText.getText().toString());

    // Next without an answer
    questions.binding.nextButton.performClick();
    // With no option chosen, Next shows pick_an_answer and stays on the first question.
    assertEquals(context.getString(R.string.pick_an_answer), ShadowToast.getTextOfLatestToast());

    // For the two yes/no questions, index 0 is yes and index 1 is no. For the experience question,
    // index 1 is saved as the experience_three_to_five string.
    answer(questions, 0); // looking for a job: yes
    assertEquals(context.getString(R.string.question_open_to_jobs), questions.binding.questionText.getText().toString());
    assertEquals("Question 2 of 3", questions.binding.questionNumber.getText().toString());
    answer(questions, 1); // open to jobs: no
    answer(questions, 1); // 3-5 years

    // The two yes/no answers are saved as booleans and the experience answer as the resource's
    // text, all in u1's document.
    assertEquals(true, field("u1", "isJobSeeking"));
    assertEquals(false, field("u1", "isOpenToJobs"));
    assertEquals(context.getString(R.string.experience_three_to_five), field("u1", "yearsOfExperience"));

    TagSelectionFragment tags = (TagSelectionFragment) activity.getSupportFragmentManager().findFragmentByTag("FOLLOW_TOPICS");
    // The recommended topics come first, preselected
    assertEquals(List.of("Career Growth", "Interviewing", "Promotion", "System Design", "Leadership"), rows(tags));
    TextView check = tags.binding.tagRecycler.getChildAt(0).findViewById(R.id.selected_icon);
    assertEquals(String.valueOf(MaterialCommunityIcons.mdi_checkbox_marked_circle.character()), check.getText().toString());

    // The first four rows start selected. These taps deselect two of them, leaving Career Growth
    // and System Design, one short of three, so Next shows select_at_least_three.
    tap(tags, "Interviewing");
    tap(tags, "Promotion");
    tags.binding.nextButton.performClick();
    assertEquals(context.getString(R.string.select_at_least_three), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());

    // Selecting Leadership makes three. The saved list follows row order, not tap order.
    tap(tags, "Leadership");
    tags.binding.nextButton.performClick();
    idle();
    assertTrue(activity.isFinishing());
    assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    List<String> followed = List.of("Career Growth", "System Design", "Leadership");
    assertEquals(followed, prefs.getFollowedLessonTags());
    assertEquals(followed, field("u1", "followedLessonTags"));
  }

  @Test
  public void noTopicsLoaded_showsItsToast() {
    PersonalizationActivity activity = Robolectric.buildActivity(PersonalizationActivity.class).setup().get();
    // No lesson_tags were seeded. The load runs when the activity starts, before any question is
    // answered, so the no_tags_loaded toast shows at once and nothing is selected.
    idle();

    assertEquals(context.getString(R.string.no_tags_loaded), ShadowToast.getTextOfLatestToast());
    assertTrue(activity.selectedTags.isEmpty());
  }
}
