/*
 * Converts a top padding given in dp to pixels at the screen's density.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small layout helpers for views set up in code.
 */
public final class ViewUtils {

    /**
     * Sets the space above the view's content to dp density-independent pixels, keeping its other
     * padding.
     */
    public static void adjustSpacing(View view, float dp) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The cast truncates and never rounds: 3 dp at density 2.75 is 8.25, so 8 px.
        int px = (int) (dp * view.getResources().getDisplayMetrics().density);
        view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), view.getPaddingBottom());
    }
}
