package com.bellevik.techcareergrowth.intro;

import androidx.viewbinding.ViewBindings;

import app.course.download.UserPrefs;
import app.navigation.ClickDispatcher;
import app.navigation.IntroPagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bellevik.techcareergrowth.databinding.ActivityIntroSlideshowBinding;

import androidx.appcompat.app.AppCompatActivity;

/** Slideshow for first time users welcoming them to app */

public final class IntroSlideshowActivity extends AppCompatActivity {
  public static final int START_PAGE = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View rootView = getLayoutInflater().inflate(2131558494, null, false);
    // i holds the ID of the latest lookup, so the exception below names the first missing view.
    int i = 2131361933;
    ImageView indicatorOne = (ImageView) ViewBindings.findChildViewById(rootView, i);
    if (indicatorOne != null) {
      i = 2131361934;
      ImageView indicatorTwo = (ImageView) ViewBindings.findChildViewById(rootView, i);
      if (indicatorTwo != null) {
        i = 2131361935;
        ImageView indicatorThree = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (indicatorThree != null) {
          i = 2131362161;
          TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, i);
          if (actionText != null) {
            i = 2131362485;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, i);
            if (pager != null) {
              // The layout root must be a LinearLayout, or this cast throws.
              LinearLayout layout = (LinearLayout) rootView;
              ActivityIntroSlideshowBinding binding2 = new ActivityIntroSlideshowBinding(layout,
                      indicatorOne,
                      indicatorTwo,
                      indicatorThree,
                      actionText,
                      pager);
              setContentView(layout);
              UserPrefs userPrefs = UserPrefs.Companion.getInstance(this);
              pager.setAdapter(new IntroPagerAdapter(this));
              // Keeps up to three pages on each side of the visible one, instead of recreating
              // them while swiping.
              pager.setOffscreenPageLimit(3);

              // Adds the page change callback to the pager's callback list
              pager.registerOnPageChangeCallback(new PageChangeListener(binding2, userPrefs));
              pager.setCurrentItem(START_PAGE);
              actionText.setOnClickListener(new ClickDispatcher(0, userPrefs, this));
              return;
            }
          }
        }
      }
    }

    // Reached only when a lookup returned null, so the layout must hold all five views.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
  }
}
