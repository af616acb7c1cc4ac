/*
 * Shows the first-run slideshow. It inflates the layout, finds three indicator images, an action
 * text and a ViewPager2, binds them and sets the root as content. The pager gets its adapter and a
 * PageChangeListener that shares the binding and UserPrefs with this activity. The action text
 * gets a ClickDispatcher built with the same prefs and this activity. If any view is missing,
 * construction stops with an exception naming that view.
 */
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
  /**
   * Index of the page the pager is moved to once its callback is registered.
   */
  public static final int START_PAGE = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflates with no parent and no attachment; the root is attached later by setContentView.
    View rootView = getLayoutInflater().inflate(2131558494, null, false);
    // missingId holds the ID of the latest lookup, so the exception below names the first missing view.
    int missingId = 2131361933;
    ImageView indicatorOne = ViewBindings.findChildViewById(rootView, missingId);
    if (indicatorOne != null) {
      missingId = 2131361934;
      ImageView indicatorTwo = ViewBindings.findChildViewById(rootView, missingId);
      if (indicatorTwo != null) {
        missingId = 2131361935;
        ImageView indicatorThree = ViewBindings.findChildViewById(rootView, missingId);
        if (indicatorThree != null) {
          missingId = 2131362161;
          TextView actionText = ViewBindings.findChildViewById(rootView, missingId);
          if (actionText != null) {
            missingId = 2131362485;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, missingId);
            if (pager != null) {
              // The cast requires the layout's root element to be a LinearLayout; any other root
              // type throws ClassCastException here.
              LinearLayout layout = (LinearLayout) rootView;
              ActivityIntroSlideshowBinding binding = new ActivityIntroSlideshowBinding(layout,
                      indicatorOne,
                      indicatorTwo,
                      indicatorThree,
                      actionText,
                      pager);
              setContentView(layout);
              UserPrefs userPrefs = UserPrefs.Companion.getInstance(this);
              pager.setAdapter(new IntroPagerAdapter(this));
              // Lets the pager keep up to three pages on each side of the current one created.
              pager.setOffscreenPageLimit(3);

              // Adds the page change callback to the pager's callback list
              pager.registerOnPageChangeCallback(new PageChangeListener(binding, userPrefs));
              // The callback is registered before this call, so it is already in place when the
              // pager is positioned.
              pager.setCurrentItem(START_PAGE);
              actionText.setOnClickListener(new ClickDispatcher(0, userPrefs, this));
              return;
            }
          }
        }
      }
    }

    // This is reached only when one of the five lookups returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }
}
