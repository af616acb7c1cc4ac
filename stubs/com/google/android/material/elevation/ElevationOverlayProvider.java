// Stand-in for Material's ElevationOverlayProvider (Material is an AAR with resources, which can't run here): whether the theme lays an elevation overlay over surfaces, and the surface colour with that overlay at a given elevation.
package com.google.android.material.elevation;

import android.graphics.Color;
import com.google.android.material.color.MaterialColors;

public class ElevationOverlayProvider {
    private final boolean elevationOverlayEnabled;
    private final int elevationOverlayColor;
    private final int elevationOverlayAccentColor;
    private final int colorSurface;
    private final float displayDensity;

    public ElevationOverlayProvider(boolean elevationOverlayEnabled, int elevationOverlayColor, int elevationOverlayAccentColor, int colorSurface, float displayDensity) {
        this.elevationOverlayEnabled = elevationOverlayEnabled;
        this.elevationOverlayColor = elevationOverlayColor;
        this.elevationOverlayAccentColor = elevationOverlayAccentColor;
        this.colorSurface = colorSurface;
        this.displayDensity = displayDensity;
    }

    public boolean isThemeElevationOverlayEnabled() { return elevationOverlayEnabled; }

    public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
        if (!elevationOverlayEnabled || (backgroundColor | 0xFF000000) != (colorSurface | 0xFF000000)) {
            return backgroundColor;
        }
        // elevationOverlayAccentColor is stored but never laid over the result here, while
        // Material's provider also tints the surface with it when the overlay alpha is above zero.
        return MaterialColors.layer(backgroundColor, elevationOverlayColor, calculateOverlayAlpha(elevation));
    }

    public float calculateOverlayAlpha(float elevation) {
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }
        float elevationDp = elevation / displayDensity;
        return Math.min(((4.5f * (float) Math.log(elevationDp + 1)) + 2f) / 100f, 1f);
    }
}
