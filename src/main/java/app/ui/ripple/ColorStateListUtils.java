package app.ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

/**
 * Helpers for the color lists given to ripple drawables.
 */
public final class ColorStateListUtils {
  public static final String tag = ColorStateListUtils.class.getSimpleName();

  /**
   * State set used to look up the color shown while the view is enabled and pressed.
   */
  public static final int[] ENABLED_PRESSED_STATE =
          new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed };

  /**
   * Returns a non-null ColorStateList.
   *
   * <p>If the given {@code ColorStateList} is null, a ColorStateList with {@link Color#TRANSPARENT}
   * will be return.
   *
   * <p>As before {@link Build.VERSION_CODES#P} the default color will be used to finish the ripple
   * effect, a {@code ColorStateList} with a transparent default color cannot be used.
   */
  public static ColorStateList sanitize(ColorStateList colorStateList) {
    // A null list becomes a fully transparent one, so callers always get a non-null result.
    if (colorStateList == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    }
    // Up to O_MR1 the default color finishes the ripple. The warning fires only when that color
    // has zero alpha while the enabled-and-pressed color is visible. A pressed state that matches
    // no entry falls back to 0, so it never warns.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
            && Color.alpha(colorStateList.getDefaultColor()) == Color.TRANSPARENT
            && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
      Log.w(tag, "Use a non-transparent color for the default color as it will be used" +
                      " to finish ripple animations.");
    }
    // The list is returned unchanged; the warning does not alter it.
    return colorStateList;
  }

  /** Returns whether the given state list contains enabled and [focused|pressed|hovered] states. */
  public static boolean hasEnabledAndActiveState(int[] stateSet) {
    // Order does not matter and other states are ignored. An empty array returns false.
    boolean hasEnabledState = false;
    boolean hasActiveState = false;

    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        hasEnabledState = true;
      } else if (state == android.R.attr.state_focused
              || state == android.R.attr.state_pressed
              || state == android.R.attr.state_hovered) {
        hasActiveState = true;
      }
    }

    return hasEnabledState && hasActiveState;
  }
}
