/*
 * Checks IntroSlideshowActivity. The pager holds three pages, and the dot for the current page
 * uses the active drawable while the others use the inactive one. The seen flag is written only
 * when the last page is reached or get started is tapped. Get started also opens onboarding and
 * finishes the slideshow. Prefs are cleared before each test so the flag starts false.
 */
package com.bellevik.techcareergrowth.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.onboarding.OnboardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intro slideshow: three pages with dots, then on to sign in. */
@RunWith(RobolectricTestRunner.class)
public class IntroSlideshowActivityTest {

  private final Application context = RuntimeEnvironment.getApplication();
  private UserPrefs prefs;

  @Before
  public void setUp() {
    prefs = UserPrefs.Companion.getInstance(context);
    prefs.prefs.edit().clear().commit();
  }

  private boolean seen() {
    return prefs.prefs.getBoolean("KEY_HAS_SEEN_SLIDESHOW", false);
  }

  private static int dot(IntroSlideshowActivity activity, int id) {
    // Compares dots by the resource id their drawable was created from, read through the
    // drawable's shadow.
    return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  private static String shownTitle(ViewPager2 pager) {
    // Returns the title inside the first shown child of the pager, or null when no child is shown.
    for (int i = 0; i < pager.getChildCount(); i++) {
      if (pager.getChildAt(i).isShown()) {
        return ((TextView) pager.getChildAt(i).findViewById(R.id.intro_page_title)).getText().toString();
      }
    }
    return null;
  }

  @Test
  public void swipingToTheLastPage_movesTheDotsAndRecordsTheSlideshowSeen() {
    IntroSlideshowActivity activity = Robolectric.buildActivity(IntroSlideshowActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ViewPager2 pager = activity.findViewById(R.id.slideshow_pager);
    assertEquals(3, pager.getAdapter().getItemCount());
    assertEquals(context.getString(R.string.intro_title_1), shownTitle(pager));
    assertEquals(R.drawable.page_dot_active, dot(activity, R.id.first_page_dot));

    // The idle after each setCurrentItem lets the page-change callback update the dots and the
    // flag.
    pager.setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(context.getString(R.string.intro_title_2), shownTitle(pager));
    assertEquals(R.drawable.page_dot_active, dot(activity, R.id.second_page_dot));
    assertEquals(R.drawable.page_dot_inactive, dot(activity, R.id.first_page_dot));
    // On the second of three pages the flag is still false. Only reaching the third page records
    // it.
    assertFalse(seen());

    pager.setCurrentItem(2);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(context.getString(R.string.intro_title_3), shownTitle(pager));
    assertEquals(R.drawable.page_dot_active, dot(activity, R.id.third_page_dot));
    assertTrue(seen());
  }

  @Test
  public void getStarted_recordsTheSlideshowSeenAndOpensSignIn() {
    IntroSlideshowActivity activity = Robolectric.buildActivity(IntroSlideshowActivity.class).setup().get();
    // The click's effects are checked without idling, so the flag and the started intent have to
    // be in place by the time performClick returns.
    activity.findViewById(R.id.get_started).performClick();

    assertTrue(seen());
    assertEquals(OnboardingActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }
}
