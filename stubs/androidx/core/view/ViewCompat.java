// Stand-in for androidx.core.view.ViewCompat (androidx.core is an AAR with resources, which can't run here): each helper calls the platform API it wraps.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    protected ViewCompat() { }

    public static float getElevation(View view) { return view.getElevation(); }
}
