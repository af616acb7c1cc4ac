// Stand-in for androidx.core.widget.CompoundButtonCompat (androidx.core is an AAR with resources, which can't run here): each helper calls the platform API it wraps.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {
    private CompoundButtonCompat() { }

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) { button.setButtonTintList(tint); }

    public static ColorStateList getButtonTintList(CompoundButton button) { return button.getButtonTintList(); }
}
