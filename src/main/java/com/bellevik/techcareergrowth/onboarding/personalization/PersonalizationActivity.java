/*
 * Starts two things at once: the lesson_tags query, whose result TagsLoadedHandler takes, and the
 * question step, opened at once through FragmentNavigator. The fixed topic-name lists are public
 * constants.
 */
package com.bellevik.techcareergrowth.onboarding.personalization;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.course.download.UserPrefs;
import app.home.SuccessCallbackAdapter;

import com.bellevik.techcareergrowth.R;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

import personalization.FragmentNavigator;
import personalization.FragmentState;
import personalization.TagSelectionItem;
import personalization.TagsLoadedHandler;

/**
 * Personalization after sign in: the questions first, then the topics to follow, each a fragment
 * in the container. The answers preselect the topics of the lists below.
 */
public final class PersonalizationActivity extends AppCompatActivity {
  /**
   * List.of gives unmodifiable lists. Some names appear in more than one level, such as Career
   * Growth and Promotion.
   */
  public static final List<String> INTERVIEW_TAGS = List.of("Interviewing", "Job Search", "Resume");
  public static final List<String> JUNIOR_TAGS = List.of("Career Growth", "Learning", "Productivity");
  public static final List<String> MID_LEVEL_TAGS = List.of("Career Growth", "Code Quality", "Promotion");
  public static final List<String> SENIOR_TAGS = List.of("Leadership", "Mentorship", "Promotion");
  public static final List<String> STAFF_TAGS = List.of("Leadership", "Technical Strategy", "Influence");
  public static final List<String> SYSTEM_DESIGN_TAGS = List.of("System Design");

  /** Every topic, filled when lesson_tags loads; the tag step shows and changes this list. */
  public ArrayList<TagSelectionItem> selectedTags = new ArrayList<>();
  public UserPrefs preferencesManager;
  public FragmentNavigator fragmentController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personalization);
    preferencesManager = UserPrefs.Companion.getInstance(this);

    // The query starts before the first step is shown, so the questions appear without waiting for
    // the tags.
    FirebaseFirestore.getInstance().collection("lesson_tags").get()
        .addOnSuccessListener(new SuccessCallbackAdapter(1, new TagsLoadedHandler(this)));

    // The navigator is built with this activity's own fragment manager, so the steps are added to
    // this activity.
    fragmentController = new FragmentNavigator(getSupportFragmentManager());
    fragmentController.setState(FragmentState.USER_QUESTIONS);
  }
}
