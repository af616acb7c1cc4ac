package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
  public final FrameLayout fragmentContainer;

  public ActivityMainBinding(LinearLayout rootView, BottomNavigationView bottomNav, FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    BottomNavigationView bottomNav = rootView.findViewById(R.id.bottom_nav);
    FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
    if (bottomNav == null || fragmentContainer == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.activity_main));
    }
    return new ActivityMainBinding((LinearLayout) rootView, bottomNav, fragmentContainer);
  }
}
