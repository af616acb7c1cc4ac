/*
 * Checks the button tint that MaterialRadioButton takes from a theme overlay. Each combination of
 * enabled and checked states maps to its own colour, and turning theme colours off clears the
 * tint.
 */
package ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.bellevik.techcareergrowth.R;
import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialRadioButtonTest {
    /**
     * The overlay supplies the colours that the asserts below expect.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ThemeOverlay_App_SurfaceColors);

    private static int colorFor(ColorStateList list, int... states) {
        // Magenta is returned for states the list has no entry for, so a missing state would show
        // up as a mismatch.
        return list.getColorForState(states, Color.MAGENTA);
    }

    @Test
    public void themeColorsTintTheButtonByState() {
        MaterialRadioButton button = new MaterialRadioButton(context, null);
        assertTrue(button.useMaterialThemeColors);

        // Set again explicitly so the tint is read right after this setter has run.
        button.setUseMaterialThemeColors(true);
        ColorStateList tint = button.getButtonTintList();

        int enabled = android.R.attr.state_enabled;
        int checked = android.R.attr.state_checked;
        assertEquals(0xFF00897B, colorFor(tint, enabled, checked));
        // Unchecked but enabled is black layered over white at 0.54; any disabled state, checked
        // or not, uses 0.38.
        assertEquals(MaterialColors.layer(Color.WHITE, Color.BLACK, 0.54f), colorFor(tint, enabled));
        assertEquals(MaterialColors.layer(Color.WHITE, Color.BLACK, 0.38f), colorFor(tint, checked));
        assertEquals(MaterialColors.layer(Color.WHITE, Color.BLACK, 0.38f), colorFor(tint));

        button.setUseMaterialThemeColors(false);
        // Turning theme colours off leaves no tint list at all.
        assertNull(button.getButtonTintList());
    }
}
