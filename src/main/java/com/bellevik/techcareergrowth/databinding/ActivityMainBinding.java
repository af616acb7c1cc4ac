/*
 * Inflates the main layout and binds its bottom navigation, the one view it requires.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.home.BottomNavigationView;

/**
 * View binding of layout/activity_main: the tabs' fragment container above the bottom navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final BottomNavigationView bottomNav;

  public ActivityMainBinding(LinearLayout rootView, BottomNavigationView bottomNav) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so layout params on the root tag are not applied.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  public static ActivityMainBinding bind(View rootView) {
    // findViewById searches the root and all of its descendants.
    BottomNavigationView bottomNav = rootView.findViewById(R.id.bottom_nav);
    if (bottomNav == null) {
      // The message names the layout resource rather than the bottom_nav id.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.activity_main));
    }
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityMainBinding((LinearLayout) rootView, bottomNav);
  }
}
