/*
 * Inflates the feed layout and looks up its one required view, failing at once when that view is
 * absent.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellevik.techcareergrowth.R;

/**
 * View binding of layout/activity_feed: the activity list.
 */
public final class ActivityFeedBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final RecyclerView activityFeedList;

  public ActivityFeedBinding(FrameLayout rootView, RecyclerView activityFeedList) {
    this.rootView = rootView;
    this.activityFeedList = activityFeedList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityFeedBinding inflate(LayoutInflater inflater) {
    // No parent is given, so layout params on the root tag are not applied.
    View root = inflater.inflate(R.layout.activity_feed, null, false);
    return bind(root);
  }

  public static ActivityFeedBinding bind(View rootView) {
    RecyclerView list = rootView.findViewById(R.id.activity_feed_list);
    if (list == null) {
      // The message names the layout resource; with only one required view, that is enough to tell
      // which view is absent.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.activity_feed));
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new ActivityFeedBinding((FrameLayout) rootView, list);
  }
}
