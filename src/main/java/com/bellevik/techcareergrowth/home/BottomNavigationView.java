/*
 * Builds a five-tab bottom bar and tracks which tab is highlighted. The constructor inflates the
 * tab layout into this FrameLayout, finds each tab's container, icon and label, stores them in a
 * binding, and attaches a click handler to every container. setCurrentlySelected is the one place
 * selection changes: it recolors the old tab to unselectedColor and the new one to selectedColor,
 * and then reports the new ID to the listener. currentlySelected is the state shared between
 * calls, so setListener must run before any selection reaches one of the five known IDs.
 */
package com.bellevik.techcareergrowth.home;

import com.bellevik.techcareergrowth.R;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.home.CoursesTabClickListener;
import app.home.ProfileTabClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;

import com.bellevik.techcareergrowth.databinding.BottomNavigationViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BottomNavigationView extends FrameLayout {
  /**
   * Holds all fifteen views found by the constructor; it is assigned only after every lookup
   * succeeds, so any instance that finishes construction has it set.
   */
  public final BottomNavigationViewBinding tabViews;

  /**
   * Both colors are resolved once here from resources, and every recolor in setCurrentlySelected
   * reuses these values.
   */
  public final int unselectedColor;
  public final int selectedColor;
  /**
   * Starts at -1, which matches no case, so the first call to setCurrentlySelected has no earlier
   * tab to reset.
   */
  public int currentlySelected;

  /**
   * Called with the layout ID of the newly highlighted tab, and only when the selection actually
   * changes.
   */
  public interface OnTabSelectedListener {
    void onItemSelected(int itemId);
  }

  /**
   * Public and also set through setListener; it must be non-null whenever setCurrentlySelected
   * reaches one of its five cases.
   */
  public OnTabSelectedListener listener;

  /**
   * Passes a default style attribute of 0, so only the XML attributes and the theme style this
   * view.
   */
  public BottomNavigationView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);

    // Fails fast on a null context, before it is used to read the two colors.
    Intrinsics.checkNotNull(context);
    unselectedColor = ContextCompat.getColor(context, 2131099689);
    selectedColor = ContextCompat.getColor(context, 2131099673);
    currentlySelected = -1;

    // Passing this as the root attaches the inflated children directly to this FrameLayout, so
    // every lookup below searches from this view.
    View.inflate(getContext(), 2131558490, this);
    View rootView = this;
    // missingId always holds the ID of the latest lookup, so the exception below names the first view the
    // layout lacks.
    int missingId = 2131361984;
    // The lookups are nested, so the first null result skips the rest and falls through to the
    // exception after the nesting.
    LinearLayout tabOneLayout = ViewBindings.findChildViewById(rootView, missingId);
    if (tabOneLayout != null) {
      missingId = 2131361985;
      IconTextView tabOneIcon = ViewBindings.findChildViewById(rootView, missingId);
      if (tabOneIcon != null) {
        missingId = 2131361987;
        TextView tabOneLabel = ViewBindings.findChildViewById(rootView, missingId);
        if (tabOneLabel != null) {
          missingId = 2131362018;
          LinearLayout tabTwoLayout = ViewBindings.findChildViewById(rootView, missingId);
          if (tabTwoLayout != null) {
            missingId = 2131362019;
            IconTextView tabTwoIcon = ViewBindings.findChildViewById(rootView, missingId);
            if (tabTwoIcon != null) {
              missingId = 2131362020;
              TextView tabTwoLabel = ViewBindings.findChildViewById(rootView, missingId);
              if (tabTwoLabel != null) {
                missingId = 2131362068;
                IconTextView tabThreeIcon = ViewBindings.findChildViewById(rootView, missingId);
                if (tabThreeIcon != null) {
                  missingId = 2131362077;
                  LinearLayout tabThreeLayout = ViewBindings.findChildViewById(rootView, missingId);
                  if (tabThreeLayout != null) {
                    missingId = 2131362079;
                    TextView tabThreeLabel = ViewBindings.findChildViewById(rootView, missingId);
                    if (tabThreeLabel != null) {
                      missingId = 2131362391;
                      LinearLayout tabFourLayout = ViewBindings.findChildViewById(rootView, missingId);
                      if (tabFourLayout != null) {
                        missingId = 2131362394;
                        IconTextView tabFourIcon = ViewBindings.findChildViewById(rootView, missingId);
                        if (tabFourIcon != null) {
                          missingId = 2131362396;
                          TextView tabFourLabel = ViewBindings.findChildViewById(rootView, missingId);
                          if (tabFourLabel != null) {
                            missingId = 2131362447;
                            LinearLayout tabFiveLayout = ViewBindings.findChildViewById(rootView, missingId);
                            if (tabFiveLayout != null) {
                              missingId = 2131362452;
                              IconTextView tabFiveIcon = ViewBindings.findChildViewById(rootView, missingId);
                              if (tabFiveIcon != null) {
                                missingId = 2131362459;
                                TextView tabFiveLabel = ViewBindings.findChildViewById(rootView, missingId);
                                if (tabFiveLabel != null) {
                                  // The constructor arguments keep the same order as the lookups
                                  // above, including tab three's icon before its layout.
                                  BottomNavigationViewBinding binding = new BottomNavigationViewBinding(tabOneLayout,
                                          tabOneIcon,
                                  tabOneLabel,
                                  tabTwoLayout,
                                  tabTwoIcon,
                                  tabTwoLabel,
                                  tabThreeIcon,
                                  tabThreeLayout,
                                  tabThreeLabel,
                                  tabFourLayout,
                                  tabFourIcon,
                                  tabFourLabel,
                                  tabFiveLayout,
                                  tabFiveIcon,
                                  tabFiveLabel);

                                  tabViews = binding;
                                  // Tabs two, three and five select themselves through
                                  // setCurrentlySelected; tabs one and four get listener objects
                                  // that are built with a reference to this view.
                                  tabTwoLayout.setOnClickListener(view -> setCurrentlySelected(R.id.navigation_discover));
                                  tabOneLayout.setOnClickListener(new CoursesTabClickListener(BottomNavigationView.this));
                                  tabFiveLayout.setOnClickListener(view -> setCurrentlySelected(R.id.navigation_search));
                                  tabThreeLayout.setOnClickListener(view -> setCurrentlySelected(R.id.navigation_events));
                                  tabFourLayout.setOnClickListener(new ProfileTabClickListener(BottomNavigationView.this));
                                  // Returning here is the only way to skip the exception below, so
                                  // a view that is constructed always has every tab wired.
                                  return;
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // getResourceName turns the ID of the first failed lookup into its resource name for the error
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
  }

  /**
   * tabId should be one of the five tab layout IDs in the cases below.
   */
  public final void setCurrentlySelected(int tabId) {
    // Tapping the tab that is already selected does nothing: no recoloring and no second listener
    // call.
    if (currentlySelected == tabId) {
      return;
    }

    // Reset the previously selected tab to the unselected color
    switch (currentlySelected) {
      // These case values are the same IDs the constructor looked up for the five tab layouts.
      case 2131361984:
        tabViews.tabOneIcon.setTextColor(unselectedColor);
        tabViews.tabOneLabel.setTextColor(unselectedColor);
        break;
      case 2131362018:
        tabViews.tabTwoIcon.setTextColor(unselectedColor);
        tabViews.tabTwoLabel.setTextColor(unselectedColor);
        break;
      case 2131362077:
        tabViews.tabThreeIcon.setTextColor(unselectedColor);
        tabViews.tabThreeLabel.setTextColor(unselectedColor);
        break;
      case 2131362391:
        tabViews.tabFourIcon.setTextColor(unselectedColor);
        tabViews.tabFourLabel.setTextColor(unselectedColor);
        break;
      case 2131362447:
        tabViews.tabFiveIcon.setTextColor(unselectedColor);
        tabViews.tabFiveLabel.setTextColor(unselectedColor);
        break;
      // This covers the starting value -1 and any unknown ID; nothing is recolored.
      default:
        break;
    }

    // The field is updated even when tabId matches no case. For example, an unknown ID greys out
    // the current tab, is stored, highlights nothing and sends no callback.
    currentlySelected = tabId;

    // Highlight the new tab and notify the listener
    switch (tabId) {
      case 2131361984:
        tabViews.tabOneIcon.setTextColor(selectedColor);
        tabViews.tabOneLabel.setTextColor(selectedColor);
        // This throws NullPointerException if no listener was set. Because currentlySelected has
        // already changed, calling again with the same ID returns early and the listener never
        // hears of it.
        Intrinsics.checkNotNull(listener);
        listener.onItemSelected(2131361984);
        break;
      case 2131362018:
        tabViews.tabTwoIcon.setTextColor(selectedColor);
        tabViews.tabTwoLabel.setTextColor(selectedColor);
        Intrinsics.checkNotNull(listener);
        listener.onItemSelected(2131362018);
        break;
      case 2131362077:
        tabViews.tabThreeIcon.setTextColor(selectedColor);
        tabViews.tabThreeLabel.setTextColor(selectedColor);
        Intrinsics.checkNotNull(listener);
        listener.onItemSelected(2131362077);
        break;
      case 2131362391:
        tabViews.tabFourIcon.setTextColor(selectedColor);
        tabViews.tabFourLabel.setTextColor(selectedColor);
        Intrinsics.checkNotNull(listener);
        listener.onItemSelected(2131362391);
        break;
      case 2131362447:
        tabViews.tabFiveIcon.setTextColor(selectedColor);
        tabViews.tabFiveLabel.setTextColor(selectedColor);
        Intrinsics.checkNotNull(listener);
        listener.onItemSelected(2131362447);
        break;
      // An unknown tabId leaves every tab in the unselected color.
      default:
    }
  }

  /**
   * Replaces any earlier listener. Passing null makes the next selection of a known tab throw.
   */
  public final void setListener(OnTabSelectedListener listener) {
    this.listener = listener;
  }
}
