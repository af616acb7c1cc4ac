/*
 * Radio button that reads its theme attributes when it is constructed and can replace its button
 * tint with a color list derived from the theme. The constructor applies a tint from the
 * attributes if one is present and records whether theme colors were requested. onAttachedToWindow
 * then applies theme colors only if no tint has been set. The derived list is built once and then
 * cached.
 */
package ui.material;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.bellevik.techcareergrowth.R;

/**
 * Radio button that can tint its button with colors from the Material theme.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Each row matches the color at the same index in getMaterialThemeColorsTintList: enabled and
     * checked, enabled and unchecked, disabled and checked, disabled and unchecked. A negative id
     * means that state must be absent.
     */
    public static final int[][] ENABLED_STATES = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };
    /**
     * Cache for the theme-derived list, null until it is first built; nothing resets it, so later
     * theme changes are not picked up.
     */
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        // The context is wrapped with a theme overlay before super runs, so the attributes read
        // below resolve against that overlay.
        super(com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, 2132018272), attributeSet, 0);
        Context themedContext = getContext();
        TypedArray buttonAttributes = ThemeEnforcement
                .obtainStyledAttributes(themedContext, attributeSet, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle,
                        2132018272);

        // A tint is set only when index 0 has a value; otherwise the button keeps its default
        // tint.
        if (buttonAttributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources
                    .getColorStateList(themedContext, buttonAttributes, 0));
        }
        useMaterialThemeColors = buttonAttributes.getBoolean(1, false);
        // Recycled once both values have been read, and nothing uses the array after this line.
        buttonAttributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, theme colors are applied only when the flag is set and no tint list is set for
        // this button.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null clears any tint, including one that came from the attributes.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int[][] states = ENABLED_STATES;
            int[] colors = new int[states.length];
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            // Each color is a theme color layered over colorSurface at the given alpha: 1.0F for
            // enabled and checked, 0.54F for enabled and unchecked, and 0.38F for both disabled
            // rows, so a disabled button looks the same whether it is checked or not.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            tintList = new ColorStateList(states, colors);
        }
        // Later calls return this cached list without reading the theme again.
        return tintList;
    }
}
