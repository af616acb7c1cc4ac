package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellevik.techcareergrowth.R;

/**
 * View binding of layout/activity_feed: the activity list and the text shown when it is empty.
 */
public final class ActivityFeedBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final RecyclerView activityFeedList;
  public final TextView activityFeedEmpty;

  public ActivityFeedBinding(FrameLayout rootView, RecyclerView activityFeedList, TextView activityFeedEmpty) {
    this.rootView = rootView;
    this.activityFeedList = activityFeedList;
    this.activityFeedEmpty = activityFeedEmpty;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityFeedBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_feed, null, false);
    return bind(root);
  }

  public static ActivityFeedBinding bind(View rootView) {
    RecyclerView list = rootView.findViewById(R.id.activity_feed_list);
    TextView empty = rootView.findViewById(R.id.activity_feed_empty);
    if (list == null || empty == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.activity_feed));
    }
    return new ActivityFeedBinding((FrameLayout) rootView, list, empty);
  }
}
