package app.activitycompat;

import O.V_2;
import O.h0_2;

import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zzmz;

import java.util.WeakHashMap;

import app.coroutines.internal.d0_2;
import app.coroutines.internal.z0_2;

public class ApiHelper implements z0_2 {
    /**
     * Null sorts before any value. Two nulls, or the same reference, compare equal without calling
     * compareTo.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    /**
     * Only 1 selects d_2; 0 and every other value give h_2.
     */
    public static d0_2 createStrategy(int i) {
        if (i == 0) {
            return new U3.h_2();
        }
        if (i != 1) {
            return new U3.h_2();
        }
        return new U3.d_2();
    }

    /**
     * A status whose c field is set becomes the i_2 subtype; any other status gets a plain b_2.
     */
    public static com.google.android.gms.common.api.b_2 toApiException(Status status) {
        if (status.c != null) {
            return new com.google.android.gms.common.api.i_2(status);
        }
        return new com.google.android.gms.common.api.b_2(status);
    }

    // Sums the elevation of all parent views and stores it on the drawable when it changed
    public static void accumulateParentElevation(View view, U3.f_2 drawable) {
        J3.a_2 overlayProvider = drawable.a.b;
        float f = 0.0f;
        // When the provider is absent or its flag is off, nothing is summed or stored. The walk
        // stops at the first parent that is not a View, e.g. parents at 2 and 4 give 6.
        if (overlayProvider != null && overlayProvider.a) {
            ViewParent parent = view.getParent();
            while (true) {
                boolean z = parent instanceof View;
                if (!z) {
                    break;
                }
                View view2 = (View) parent;
                WeakHashMap<View, h0_2> animatorMap = V_2.a;
                f += V_2.d_2.i(view2);
                parent = parent.getParent();
            }
            U3.f_2.b_2 drawableState = drawable.a;
            // o() runs only when the total actually changed.
            if (drawableState.m != f) {
                drawableState.m = f;
                drawable.o();
            }
        }
    }

    @Override
    public Object zza() {
        return zzmz.zzap();
    }
}
