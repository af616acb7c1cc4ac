// Stand-in for androidx.core.view.WindowInsetsControllerCompat (androidx.core is an AAR with resources, which can't run here): hides and shows system bars through the window's own WindowInsetsController (API 30+, which is what Robolectric runs).
package androidx.core.view;

import android.view.View;
import android.view.Window;

public final class WindowInsetsControllerCompat {
    public static final int BEHAVIOR_DEFAULT = 1;
    public static final int BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = 2;

    private final Window mWindow;

    public WindowInsetsControllerCompat(Window window, View view) { mWindow = window; }
    public void hide(int types) { mWindow.getInsetsController().hide(types); }
    public void show(int types) { mWindow.getInsetsController().show(types); }
    public void setSystemBarsBehavior(int behavior) { mWindow.getInsetsController().setSystemBarsBehavior(behavior); }
    public int getSystemBarsBehavior() { return mWindow.getInsetsController().getSystemBarsBehavior(); }
}
