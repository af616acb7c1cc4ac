// Stand-in for androidx.core.content.IntentCompat (androidx.core is an AAR with resources, which can't run here).
package androidx.core.content;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

public final class IntentCompat {
    private IntentCompat() { }

    @SuppressWarnings("deprecation")
    public static <T> T getParcelableExtra(Intent in, String name, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= 34) return in.getParcelableExtra(name, clazz);
        Parcelable extra = in.getParcelableExtra(name);
        return clazz.isInstance(extra) ? clazz.cast(extra) : null;
    }
}
