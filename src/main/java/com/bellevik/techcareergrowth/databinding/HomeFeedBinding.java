/*
 * Holds the home_feed layout's RecyclerView as both root and feed list, with no inflate or bind of
 * its own.
 */
package com.bellevik.techcareergrowth.databinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/home_feed, a bare RecyclerView that is both the root and the feed
 * list.
 */
public final class HomeFeedBinding implements ViewBinding {
  private final RecyclerView rootView;
  public final RecyclerView recyclerView;

  /**
   * Nothing ties the two arguments together; for this layout both are expected to be the same
   * RecyclerView.
   */
  public HomeFeedBinding(RecyclerView rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }
}
