/*
 * Checks that applySystemWindowInsets writes all four sides into a WindowInsets.Builder. The
 * values 1, 24, 3 and 48 all differ, so a swapped side would fail. The deprecated getters read the
 * result back.
 */
package app.compat.insets;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsetsBuilderHelperTest {
    @SuppressWarnings("deprecation")
    @Test
    public void theBuiltInsetsCarryTheSystemWindowInsets() {
        WindowInsets.Builder builder = new WindowInsets.Builder();

        InsetsBuilderHelper.applySystemWindowInsets(builder, Insets.of(1, 24, 3, 48));
        WindowInsets insets = builder.build();

        assertEquals(1, insets.getSystemWindowInsetLeft());
        assertEquals(24, insets.getSystemWindowInsetTop());
        assertEquals(3, insets.getSystemWindowInsetRight());
        assertEquals(48, insets.getSystemWindowInsetBottom());
    }
}
