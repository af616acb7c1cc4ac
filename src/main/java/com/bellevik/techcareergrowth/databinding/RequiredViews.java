/*
 * Used by LessonVideoBinding and TaroEventBinding in place of the nested null checks the other
 * bindings write out.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The lookup the view bindings share: a view the layout must hold, found under the root by id. */
final class RequiredViews {
  private RequiredViews() {
  }

  /**
   * T is inferred from where the result goes; the unchecked lookup means a view of another type
   * fails with ClassCastException at that point in the caller, not here.
   */
  static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Only reached on a miss, so the resource name is looked up just for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
