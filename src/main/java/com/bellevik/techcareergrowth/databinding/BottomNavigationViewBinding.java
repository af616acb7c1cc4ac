/*
 * Bundles the five bottom tabs' views for the navigation view to use. Unlike the other bindings it
 * has no getRoot and does not implement ViewBinding, since a merge layout leaves no view of its
 * own to return.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;

/**
 * View binding of layout/bottom_navigation_view, a merge layout whose five tabs (layout, icon,
 * label each) BottomNavigationView looks up itself and hands over in this order.
 */
public final class BottomNavigationViewBinding {
  public final LinearLayout tabOneLayout;
  public final IconTextView tabOneIcon;
  public final TextView tabOneLabel;
  public final LinearLayout tabTwoLayout;
  public final IconTextView tabTwoIcon;
  public final TextView tabTwoLabel;
  /**
   * Tab three's icon is declared and passed before its layout, unlike every other tab.
   */
  public final IconTextView tabThreeIcon;
  public final LinearLayout tabThreeLayout;
  public final TextView tabThreeLabel;
  public final LinearLayout tabFourLayout;
  public final IconTextView tabFourIcon;
  public final TextView tabFourLabel;
  public final LinearLayout tabFiveLayout;
  public final IconTextView tabFiveIcon;
  public final TextView tabFiveLabel;

  /**
   * Fifteen arguments, mostly of repeated types. Swapping two of the same type still compiles, so
   * callers must keep this exact order, including tab three's icon coming first.
   */
  public BottomNavigationViewBinding(LinearLayout tabOneLayout, IconTextView tabOneIcon, TextView tabOneLabel,
      LinearLayout tabTwoLayout, IconTextView tabTwoIcon, TextView tabTwoLabel, IconTextView tabThreeIcon,
      LinearLayout tabThreeLayout, TextView tabThreeLabel, LinearLayout tabFourLayout, IconTextView tabFourIcon,
      TextView tabFourLabel, LinearLayout tabFiveLayout, IconTextView tabFiveIcon, TextView tabFiveLabel) {
    // Values are stored as given; nothing here checks for null.
    this.tabOneLayout = tabOneLayout;
    this.tabOneIcon = tabOneIcon;
    this.tabOneLabel = tabOneLabel;
    this.tabTwoLayout = tabTwoLayout;
    this.tabTwoIcon = tabTwoIcon;
    this.tabTwoLabel = tabTwoLabel;
    this.tabThreeIcon = tabThreeIcon;
    this.tabThreeLayout = tabThreeLayout;
    this.tabThreeLabel = tabThreeLabel;
    this.tabFourLayout = tabFourLayout;
    this.tabFourIcon = tabFourIcon;
    this.tabFourLabel = tabFourLabel;
    this.tabFiveLayout = tabFiveLayout;
    this.tabFiveIcon = tabFiveIcon;
    this.tabFiveLabel = tabFiveLabel;
  }
}
