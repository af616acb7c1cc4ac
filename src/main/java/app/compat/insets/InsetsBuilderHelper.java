/*
 * Forwards a ready Insets value onto a WindowInsets.Builder as its system-window insets.
 */
package app.compat.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsBuilderHelper {
    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
