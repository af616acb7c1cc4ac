/*
 * Holds the tag-selection screen's LinearLayout root, its tag list and its next button as public
 * final fields set once by the constructor.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/fragment_tag_selection: the tags to follow and Continue.
 */
public final class TagSelectionBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView nextButton;
  public final RecyclerView tagRecycler;

  /**
   * The caller supplies every view; none is checked, so a null argument leaves a null field.
   */
  public TagSelectionBinding(LinearLayout rootView, TextView nextButton, RecyclerView tagRecycler) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.tagRecycler = tagRecycler;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
