/*
 * Under the runner's SDK 35, SdkVersionAdapter reads 35 as the SDK level and defaultPlatformRandom
 * returns a PlatformThreadLocalRandom.
 */
package app.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkVersionAdapterTest {
    @Test
    public void fromSdk34OnTheRandomIsThePlatformThreadLocalOne() {
        // This depends on the SDK level the runner is set to; with another level the test fails
        // here first.
        assertEquals(Integer.valueOf(35), SdkVersionAdapter.VersionHolder.sdkInt);

        Random random = new SdkVersionAdapter().defaultPlatformRandom();

        assertTrue(random instanceof PlatformThreadLocalRandom);
        for (int i = 0; i < 20; i++) {
            // nextInt(5, 10) excludes 10, so the values run from 5 to 9.
            int n = random.nextInt(5, 10);
            assertTrue(n >= 5 && n < 10);
        }
    }
}
