package ui.material;

import M3.o_2;

import Q3.c_2;

import U.b_2;

import W2.u_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button that can tint its button with colors from the Material theme.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Rows line up by index with the colors in getMaterialThemeColorsTintList. A ColorStateList
     * uses the first row that matches, and a negated attribute means that state must be absent.
     */
    public static final int[][] ENABLED_STATES = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        // Attributes are read from getContext(), the context handed to super, not from the
        // constructor argument.
        super(a4.a_2.a(context, attributeSet, 2130969525, 2132018272), attributeSet, 0);
        Context themedContext = getContext();
        TypedArray buttonAttributes = o_2
                .d(themedContext, attributeSet, u3.a_2.v, 2130969525,
                        2132018272);

        // Attribute 0 is applied only when it is set. Otherwise the button keeps what super set
        // up.
        if (buttonAttributes.hasValue(0)) {
            b_2.c(this, c_2
                    .a(themedContext, buttonAttributes, 0));
        }
        useMaterialThemeColors = buttonAttributes.getBoolean(1, false);
        // The array must not be read after recycle, so every value is taken before this call.
        buttonAttributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, theme colors are applied only when the flag is set and b_2.a returns null for
        // this button.
        if (useMaterialThemeColors && b_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            b_2.c(this, getMaterialThemeColorsTintList());
        } else {
            b_2.c(this, null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once and cached. Later calls return it even if the theme colors have
        // since changed.
        if (tintList == null) {
            int[][] states = ENABLED_STATES;
            int[] colors = new int[states.length];
            int colorControlActivated = u_2.e(this, 2130968823);
            int colorOnSurface = u_2.e(this, 2130968842);
            int colorSurface = u_2.e(this, 2130968865);

            // Each index matches the ENABLED_STATES row of the same index. Both disabled rows get
            // the same value.
            colors[0] = u_2.h(1.0F, colorSurface, colorControlActivated);
            colors[1] = u_2.h(0.54F, colorSurface, colorOnSurface);
            colors[2] = u_2.h(0.38F, colorSurface, colorOnSurface);
            colors[3] = u_2.h(0.38F, colorSurface, colorOnSurface);
            tintList = new ColorStateList(states, colors);
        }
        return tintList;
    }
}
