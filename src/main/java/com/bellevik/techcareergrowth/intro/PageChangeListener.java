/*
 * Keeps the three page dots in step with the slideshow's current page and records that the
 * slideshow has been seen. For each of positions 0 to 2 it gives the current page's dot one
 * drawable and the other two dots another. Reaching position 2 also writes the seen flag to
 * UserPrefs. Other positions change nothing.
 */
package com.bellevik.techcareergrowth.intro;

import androidx.viewpager2.widget.ViewPager2;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.databinding.ActivityIntroSlideshowBinding;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
  public final ActivityIntroSlideshowBinding binding;
  /**
   * This is the same UserPrefs instance the activity passes to its ClickDispatcher.
   */
  public final UserPrefs userPrefs;

  public PageChangeListener(ActivityIntroSlideshowBinding binding, UserPrefs userPrefs) {
    super();
    this.binding = binding;
    this.userPrefs = userPrefs;
  }

  // Highlights the indicator of the selected page
  @Override
  public void onPageSelected(int position) {
    // In every case the current page's dot gets the first drawable and the remaining two get the
    // second, so exactly one dot differs.
    switch (position) {
      case 0: {
        this.binding.firstPageDot.setImageResource(2131230959);
        this.binding.secondPageDot.setImageResource(2131230989);
        this.binding.thirdPageDot.setImageResource(2131230989);
        return;
      }

      case 1: {
        this.binding.secondPageDot.setImageResource(2131230959);
        this.binding.firstPageDot.setImageResource(2131230989);
        this.binding.thirdPageDot.setImageResource(2131230989);
        return;
      }

      case 2: {
        UserPrefs userPrefs = this.userPrefs;
        // apply() writes the flag in the background. Swiping back from this page does not clear
        // the flag, so it stays set once the last page has been shown.
        userPrefs.prefs.edit().putBoolean("KEY_HAS_SEEN_SLIDESHOW", true).apply();
        this.binding.thirdPageDot.setImageResource(2131230959);
        this.binding.secondPageDot.setImageResource(2131230989);
        this.binding.firstPageDot.setImageResource(2131230989);
        return;
      }

      // Positions past 2 leave the dots as they were.
      default: {
      }
    }
  }
}
