// Stand-in for the old support library's ViewCompat (com.android.support:support-v4 is not served
// here), with the two calls that the real Iconify AARs make.
package android.support.v4.view;

import android.view.View;

/**
 * Forwards to View, without the library's older-API fallbacks.
 */
public final class ViewCompat {
  private ViewCompat() {}

  public static void postOnAnimation(View view, Runnable action) {
    view.postOnAnimation(action);
  }

  public static boolean isAttachedToWindow(View view) {
    return view.isAttachedToWindow();
  }
}
