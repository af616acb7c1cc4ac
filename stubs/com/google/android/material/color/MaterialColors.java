// Stand-in for Material's MaterialColors (Material is an AAR with resources, which can't run here): a colour read from the view's theme, and one colour laid over another.
package com.google.android.material.color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class MaterialColors {
    public static final float ALPHA_FULL = 1.0F;

    private MaterialColors() { }

    public static int getColor(View view, int colorAttributeResId) {
        TypedValue typedValue = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(colorAttributeResId, typedValue, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName() + " requires a value for the "
                    + view.getResources().getResourceName(colorAttributeResId) + " attribute to be set in your app theme.");
        }
        return typedValue.resourceId != 0 ? view.getContext().getColor(typedValue.resourceId) : typedValue.data;
    }

    /** The overlay colour, its alpha scaled by overlayAlpha, composited over the background colour. */
    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        int overlay = (overlayColor & 0x00FFFFFF) | (Math.round(Color.alpha(overlayColor) * overlayAlpha) << 24);
        int fgA = Color.alpha(overlay);
        int bgA = Color.alpha(backgroundColor);
        int a = 0xFF - (0xFF - bgA) * (0xFF - fgA) / 0xFF;
        return Color.argb(a, channel(Color.red(overlay), fgA, Color.red(backgroundColor), bgA, a),
                channel(Color.green(overlay), fgA, Color.green(backgroundColor), bgA, a),
                channel(Color.blue(overlay), fgA, Color.blue(backgroundColor), bgA, a));
    }

    private static int channel(int fg, int fgA, int bg, int bgA, int a) {
        if (a == 0) return 0;
        return (0xFF * fg * fgA + bg * bgA * (0xFF - fgA)) / (a * 0xFF);
    }
}
