/*
 * Checks two configuration blocks that are called like Kotlin functions returning Unit and write
 * fixed values into Firebase Dynamic Links parameter builders. The Android block is handed the
 * Android builder and the iOS block the iOS builder, and the stored parameters are read back
 * afterwards. A second test shows that the Android block fails when it is given the iOS builder.
 */
package com.bellevik.techcareergrowth.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.firebase.dynamiclinks.DynamicLink;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParametersConfigurerTest {

    @Test
    public void blocksFillTheLinkParameters() {
        DynamicLink.AndroidParameters.Builder android = new DynamicLink.AndroidParameters.Builder();
        DynamicLink.IosParameters.Builder ios = new DynamicLink.IosParameters.Builder("com.example.ios");

        // Getting the Unit.INSTANCE singleton back shows that each block works only by changing
        // the builder it is given, so the checks below read from the builders and not from a
        // return value.
        assertSame(Unit.INSTANCE, AndroidParametersConfigurer.INSTANCE.invoke(android));
        assertSame(Unit.INSTANCE, IosParametersConfigurer.INSTANCE.invoke(ios));

        assertEquals(90, android.params.getInt("amv"));
        // A size of exactly one shows the Android block adds no keys beyond the one checked above.
        assertEquals(1, android.params.size());
        assertEquals("2.4.7", ios.params.getString("imv"));
        // This value comes from the builder's constructor, so the check shows the block keeps the
        // bundle id it found.
        assertEquals("com.example.ios", ios.params.getString("ibi"));
    }

    @Test(expected = ClassCastException.class)
    public void refusesTheOtherPlatformsBuilder() {
        // The call compiles because invoke takes either builder type, so the wrong platform shows
        // up only at run time, as a ClassCastException.
        AndroidParametersConfigurer.INSTANCE.invoke(new DynamicLink.IosParameters.Builder("com.example.ios"));
    }
}
