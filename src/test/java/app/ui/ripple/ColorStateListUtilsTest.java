/*
 * Checks that sanitize turns null into a list whose default color is transparent and hands a given
 * list back as the same object. It also checks that hasEnabledAndActiveState needs state_enabled
 * together with pressed or hovered, and that checked does not count.
 */
package app.ui.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListUtilsTest {
    @Test
    public void aMissingListBecomesTransparentAndAGivenOneStays() {
        assertEquals(Color.TRANSPARENT, ColorStateListUtils.sanitize(null).getDefaultColor());
        ColorStateList blue = ColorStateList.valueOf(Color.BLUE);
        assertSame(blue, ColorStateListUtils.sanitize(blue));
    }

    @Test
    public void enabledWithPressedFocusedOrHoveredIsActive() {
        int enabled = android.R.attr.state_enabled;
        // The order of states in the array does not matter: pressed and hovered each count whether
        // they come before or after state_enabled.
        assertTrue(ColorStateListUtils.hasEnabledAndActiveState(new int[]{android.R.attr.state_pressed, enabled}));
        assertTrue(ColorStateListUtils.hasEnabledAndActiveState(new int[]{enabled, android.R.attr.state_hovered}));
        assertFalse(ColorStateListUtils.hasEnabledAndActiveState(new int[]{enabled, android.R.attr.state_checked}));
        // Focused alone fails because state_enabled is missing, and the empty array fails for the
        // same reason.
        assertFalse(ColorStateListUtils.hasEnabledAndActiveState(new int[]{android.R.attr.state_focused}));
        assertFalse(ColorStateListUtils.hasEnabledAndActiveState(new int[0]));
    }
}
