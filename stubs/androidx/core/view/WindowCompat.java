// Stand-in for androidx.core.view.WindowCompat (androidx.core is an AAR with resources, which can't run here): the platform calls of API 30+, which is what Robolectric runs.
package androidx.core.view;

import android.view.View;
import android.view.Window;

public final class WindowCompat {
    private WindowCompat() { }
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) { window.setDecorFitsSystemWindows(decorFitsSystemWindows); }
    public static WindowInsetsControllerCompat getInsetsController(Window window, View view) { return new WindowInsetsControllerCompat(window, view); }
}
