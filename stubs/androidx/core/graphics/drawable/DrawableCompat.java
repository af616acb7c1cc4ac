// Stand-in for androidx.core.graphics.drawable.DrawableCompat (androidx.core is an AAR with resources, which can't run here).
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    private DrawableCompat() { }
    public static void setTint(Drawable drawable, int tint) { drawable.setTint(tint); }
}
