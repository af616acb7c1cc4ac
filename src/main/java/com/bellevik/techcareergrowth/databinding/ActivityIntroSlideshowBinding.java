/*
 * Holds the slideshow views in public final fields. There is no inflate or bind, so the caller
 * finds each view and passes it in.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/activity_intro_slideshow: the intro pager, its three page dots and the continue text.
 */
public final class ActivityIntroSlideshowBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageView firstPageDot;
  public final ImageView secondPageDot;
  public final ImageView thirdPageDot;
  public final TextView actionText;
  public final ViewPager2 pager;

  /**
   * Arguments are stored as given, with no null checks. The three dots share one type, so swapped
   * dot arguments still compile.
   */
  public ActivityIntroSlideshowBinding(LinearLayout rootView, ImageView firstPageDot, ImageView secondPageDot, ImageView thirdPageDot, TextView actionText, ViewPager2 pager) {
    this.rootView = rootView;
    this.firstPageDot = firstPageDot;
    this.secondPageDot = secondPageDot;
    this.thirdPageDot = thirdPageDot;
    this.actionText = actionText;
    this.pager = pager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
