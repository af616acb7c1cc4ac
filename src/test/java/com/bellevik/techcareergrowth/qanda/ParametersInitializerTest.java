/*
 * Checks that the Kotlin blocks configuring Dynamic Links fill the Android and iOS parameter
 * builders. Each INSTANCE is invoked on a fresh builder, and then its params bundle is read.
 */
package com.bellevik.techcareergrowth.qanda;

import static org.junit.Assert.assertEquals;

import com.google.firebase.dynamiclinks.DynamicLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParametersInitializerTest {

    @Test
    public void blocksFillTheLinkParameters() {
        DynamicLink.AndroidParameters.Builder android = new DynamicLink.AndroidParameters.Builder();
        DynamicLink.IosParameters.Builder ios = new DynamicLink.IosParameters.Builder("com.example.ios");

        AndroidParametersInitializer.INSTANCE.invoke(android);
        IosParametersInitializer.INSTANCE.invoke(ios);

        // The thread screen's shared link carries these same values in its query.
        assertEquals(90, android.params.getInt("amv"));
        assertEquals("2.4.7", ios.params.getString("imv"));
    }
}
