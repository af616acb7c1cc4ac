/*
 * Groups static Android helpers with a supplier whose value comes from zzmz.zzap(). The helpers
 * order nullable values, pick a Material corner treatment, turn a Play services Status into an
 * exception and push summed ancestor elevation into a shape drawable. They share no state and need
 * no call order.
 */
package app.activitycompat;

import androidx.core.view.ViewCompat;
import com.google.android.material.elevation.ElevationOverlayProvider;

import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zzmz;

import java.util.WeakHashMap;

import com.google.android.material.shape.CornerTreatment;
import app.coroutines.internal.ValueSupplier;

public class ApiHelper implements ValueSupplier {
    /**
     * Nulls sort first: two nulls or the same reference give 0, null against a value gives -1, a
     * value against null gives 1.
     */
    public static int compareNullable(Comparable first, Comparable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    /**
     * Only 1 selects the cut corner; 0 and every other value give the rounded one.
     */
    public static CornerTreatment createStrategy(int cornerFamily) {
        if (cornerFamily == 0) {
            return new com.google.android.material.shape.RoundedCornerTreatment();
        }
        if (cornerFamily != 1) {
            return new com.google.android.material.shape.RoundedCornerTreatment();
        }
        return new com.google.android.material.shape.CutCornerTreatment();
    }

    /**
     * A status with a resolution becomes a ResolvableApiException; any other status a plain ApiException.
     */
    public static com.google.android.gms.common.api.ApiException toApiException(Status status) {
        if (status.getResolution() != null) {
            return new com.google.android.gms.common.api.ResolvableApiException(status);
        }
        return new com.google.android.gms.common.api.ApiException(status);
    }

    // Sums the elevation of all parent views and stores it on the drawable when it changed
    public static void accumulateParentElevation(View view, com.google.android.material.shape.MaterialShapeDrawable drawable) {
        // Without an overlay provider, or with theme elevation overlay off, the method does
        // nothing and the stored elevation keeps its old value.
        ElevationOverlayProvider overlayProvider = drawable.drawableState.elevationOverlayProvider;
        float totalElevation = 0.0f;
        if (overlayProvider != null && overlayProvider.isThemeElevationOverlayEnabled()) {
            ViewParent parent = view.getParent();
            // Climbs until the parent is no longer a View, which is where the view hierarchy ends;
            // parents with elevations 2 and 4 give a total of 6.
            while (true) {
                boolean isView = parent instanceof View;
                if (!isView) {
                    break;
                }
                View parentView = (View) parent;
                totalElevation += ViewCompat.getElevation(parentView);
                parent = parent.getParent();
            }
            com.google.android.material.shape.MaterialShapeDrawable.MaterialShapeDrawableState drawableState = drawable.drawableState;
            // updateZ() runs only when the total actually changed.
            if (drawableState.parentAbsoluteElevation != totalElevation) {
                drawableState.parentAbsoluteElevation = totalElevation;
                drawable.updateZ();
            }
        }
    }

    @Override
    public Object get() {
        return zzmz.zzap();
    }
}
