/*
 * Launches SplashActivity with different stored prefs and checks which screen it routes to, and
 * that it always finishes itself. Routing follows the stored state. If the slideshow hasn't been
 * seen, the intro opens. If it has been seen but there is no user id, onboarding opens. A user
 * whose followed topics are all blank goes to personalization. Anyone else reaches MainActivity,
 * which receives any extras the launch carried. A launcher intent over an app already running
 * starts nothing and just closes the splash.
 */
package com.bellevik.techcareergrowth.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.home.MainActivity;
import com.bellevik.techcareergrowth.intro.IntroSlideshowActivity;
import com.bellevik.techcareergrowth.onboarding.OnboardingActivity;
import com.bellevik.techcareergrowth.onboarding.personalization.PersonalizationActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen's routing, from the preferences a phone would hold. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  private final Application context = RuntimeEnvironment.getApplication();
  private UserPrefs prefs;

  @Before
  public void setUp() {
    // UserPrefs is a shared instance, so its file is cleared before every test to start from a
    // first launch.
    prefs = UserPrefs.Companion.getInstance(context);
    prefs.prefs.edit().clear().commit();
  }

  private static Intent launcher() {
    return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
  }

  /**
   * Routing happens during setup, so the started intent is already queued on return. Asserting
   * isFinishing here makes every routing test also check that the splash closes.
   */
  private SplashActivity launch(Intent intent) {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    assertTrue(splash.isFinishing());
    return splash;
  }

  /**
   * Reads the class name of the first activity the splash started.
   */
  private String next(SplashActivity splash) {
    return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void firstLaunch_opensTheIntro() {
    assertEquals(IntroSlideshowActivity.class.getName(), next(launch(launcher())));
  }

  @Test
  public void introSeenWithoutAUser_opensSignIn() {
    prefs.prefs.edit().putBoolean("KEY_HAS_SEEN_SLIDESHOW", true).commit();
    assertEquals(OnboardingActivity.class.getName(), next(launch(launcher())));
  }

  @Test
  public void userWithoutTopics_opensPersonalization() {
    prefs.prefs.edit().putBoolean("KEY_HAS_SEEN_SLIDESHOW", true).commit();
    prefs.setUserId("u1");
    // A list holding only a blank tag still counts as having no topics.
    prefs.setFollowedLessonTags(List.of(" "));
    assertEquals(PersonalizationActivity.class.getName(), next(launch(launcher())));
  }

  @Test
  public void userWithTopics_opensTheMainScreenWithTheNotificationsLesson() {
    prefs.prefs.edit().putBoolean("KEY_HAS_SEEN_SLIDESHOW", true).commit();
    prefs.setUserId("u1");
    prefs.setFollowedLessonTags(List.of("System Design"));
    // These extras stand for a notification tap. They have to arrive unchanged on MainActivity's
    // intent.
    Intent tap = new Intent(context, SplashActivity.class).putExtra("lessonTag", "Career Growth").putExtra("lessonId", "l7");

    Intent main = shadowOf(launch(tap)).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertEquals("Career Growth", main.getStringExtra("lessonTag"));
    assertEquals("l7", main.getStringExtra("lessonId"));
  }

  @Test
  public void relaunchFromTheLauncherOverARunningApp_justCloses() {
    ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher());
    // The task-root flag is set before setup because the splash makes its decision during create.
    shadowOf(controller.get()).setIsTaskRoot(false);
    SplashActivity splash = controller.setup().get();

    assertTrue(splash.isFinishing());
    assertNull(shadowOf(splash).getNextStartedActivity());
  }
}
