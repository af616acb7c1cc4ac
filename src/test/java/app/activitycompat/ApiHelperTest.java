/*
 * Checks the static helpers in ApiHelper one at a time: comparing with nulls first, picking a
 * corner treatment from a family number, turning a Status into the right ApiException, and adding
 * up ancestor elevations on a MaterialShapeDrawable. Every test runs on the Robolectric
 * application context held in the field.
 */
package app.activitycompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nullsSortFirstAndValuesByCompareTo() {
        // Null ranks below any value, and two nulls tie. Non-null values fall back to compareTo,
        // so 3 against 7 is only asserted to be negative, not exactly -1.
        assertEquals(-1, ApiHelper.compareNullable(null, 5));
        assertEquals(1, ApiHelper.compareNullable(5, null));
        assertEquals(0, ApiHelper.compareNullable(null, null));
        assertTrue(ApiHelper.compareNullable(3, 7) < 0);
        assertEquals(0, ApiHelper.compareNullable("a", "a"));
    }

    @Test
    public void cornerFamilyOneIsCutAndAnyOtherRounded() {
        // Only 1 selects the cut treatment; 0 and an out-of-range 7 both fall to rounded.
        assertTrue(ApiHelper.createStrategy(1) instanceof CutCornerTreatment);
        assertTrue(ApiHelper.createStrategy(0) instanceof RoundedCornerTreatment);
        assertTrue(ApiHelper.createStrategy(7) instanceof RoundedCornerTreatment);
    }

    @Test
    public void aStatusWithAResolutionBecomesResolvable() {
        // FLAG_IMMUTABLE is passed because newer Android versions refuse a PendingIntent that has
        // no mutability flag.
        PendingIntent resolution = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // A Status that carries a resolution must come back as the resolvable subclass, holding
        // that same PendingIntent. One without a resolution, such as code 7, comes back as a plain
        // ApiException whose message joins code and text as "7: Network error".
        ApiException resolvable = ApiHelper.toApiException(new Status(6, "Resolution required", resolution));
        assertTrue(resolvable instanceof ResolvableApiException);
        assertSame(resolution, ((ResolvableApiException) resolvable).getResolution());

        ApiException plain = ApiHelper.toApiException(new Status(7, "Network error", null));
        assertFalse(plain instanceof ResolvableApiException);
        assertEquals(7, plain.getStatusCode());
        assertEquals("7: Network error", plain.getMessage());
    }

    @Test
    public void parentElevationsAddUpOnTheDrawableWhenTheOverlayIsOn() {
        FrameLayout outer = new FrameLayout(context);
        outer.setElevation(4f);
        FrameLayout inner = new FrameLayout(context);
        inner.setElevation(2f);
        View view = new View(context);
        outer.addView(inner);
        inner.addView(view);

        MaterialShapeDrawable drawable = new MaterialShapeDrawable();
        drawable.drawableState.fillColor = Color.WHITE;
        // The overlay is enabled, so the resolved fill colour depends on elevation.
        drawable.drawableState.elevationOverlayProvider = new ElevationOverlayProvider(true, Color.BLACK, Color.BLACK, Color.WHITE, 1f);
        // Resolves the fill at zero parent elevation first, giving a flat colour to compare
        // against after the helper runs.
        drawable.updateZ();
        int flatColor = drawable.getResolvedFillColor();

        // The view's ancestors add up to 4 + 2 = 6. The helper stores that as the parent
        // elevation, and with the overlay on it tints the fill.
        ApiHelper.accumulateParentElevation(view, drawable);

        assertEquals(6f, drawable.drawableState.parentAbsoluteElevation, 0f);
        assertNotEquals(flatColor, drawable.getResolvedFillColor());

        MaterialShapeDrawable noOverlay = new MaterialShapeDrawable();
        noOverlay.drawableState.elevationOverlayProvider = new ElevationOverlayProvider(false, Color.BLACK, Color.BLACK, Color.WHITE, 1f);
        // With the overlay off, the helper leaves the parent elevation at 0 even though the same
        // ancestors are raised.
        ApiHelper.accumulateParentElevation(view, noOverlay);
        assertEquals(0f, noOverlay.drawableState.parentAbsoluteElevation, 0f);
    }
}
