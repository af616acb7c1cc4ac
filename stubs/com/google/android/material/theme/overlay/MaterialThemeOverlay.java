// Stand-in for Material's MaterialThemeOverlay (Material is an AAR with resources, which can't run here): wraps a context in the theme overlay a view's style names; this app's resources define no materialThemeOverlay attribute, so the context comes back as it is.
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.util.AttributeSet;

public final class MaterialThemeOverlay {
    private MaterialThemeOverlay() { }

    public static Context wrap(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
