package com.bellevik.techcareergrowth.init;

import android.content.Intent;
import android.os.Bundle;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.home.MainActivity;
import com.bellevik.techcareergrowth.intro.IntroSlideshowActivity;
import com.bellevik.techcareergrowth.onboarding.OnboardingActivity;
import com.bellevik.techcareergrowth.onboarding.personalization.PersonalizationActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Activity that opens when the app launches. Functionality:
 * -> Sends the user to the intro slideshow if they haven't seen it yet
 * -> Otherwise sends them to onboarding, personalization or the main part of the app
 * */
public final class SplashActivity extends AppCompatActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Relaunched from the launcher while the app is already running: just close
    if (!isTaskRoot()
            && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
            && getIntent().getAction() != null
            && Intrinsics.areEqual(getIntent().getAction(), Intent.ACTION_MAIN)) {
      finish();
      return;
    }

    Intent intent;

    UserPrefs userPrefs = UserPrefs.Companion.getInstance(this);
    boolean hasSeenSlideshow = userPrefs.prefs.getBoolean("KEY_HAS_SEEN_SLIDESHOW", false);

    if (!hasSeenSlideshow) {
      intent = new Intent(this, IntroSlideshowActivity.class);
    } else {
      // An empty user ID means no user yet. getUserId() must not return null here, or length()
      // throws.
      boolean hasUser = (userPrefs.getUserId().length() != 0);

      if (!hasUser) {
        intent = new Intent(this, OnboardingActivity.class);
      } else {
        List<String> followedLessonTags = userPrefs.getFollowedLessonTags();
        boolean onboardingFinished = false;

        // Onboarding counts as finished once any tag fails StringsKt.isBlank. An empty list, or one where
        // every tag passes that check, goes to personalization.
        if (!followedLessonTags.isEmpty()) {
          for (String tag : followedLessonTags) {
            if (kotlin.text.StringsKt.isBlank(tag)) continue;
            onboardingFinished = true;
            break;
          }
        }

        if (onboardingFinished) {
          // Missing extras leave both values null, and they are forwarded to MainActivity as null
          // extras.
          String lessonId = null;
          Bundle extras = getIntent().getExtras();
          String lessonTag = null;

          if (extras != null) {
            lessonTag = extras.getString("lessonTag");
          }

          extras = getIntent().getExtras();

          if (extras != null) {
            lessonId = extras.getString("lessonId");
          }

          intent = (new Intent(this, MainActivity.class))
                  .putExtra("lessonTag", lessonTag)
                  .putExtra("lessonId", lessonId);
          // This branch starts and finishes on its own, so the shared start below runs only for
          // the other three destinations.
          startActivity(intent);
          finish();
          return;
        }

        intent = new Intent(this, PersonalizationActivity.class);
      }
    }

    startActivity(intent);
    finish();
  }
}
