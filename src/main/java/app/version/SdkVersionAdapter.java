/*
 * Chooses the platform random generator by Android SDK level, read by reflection so the code also
 * loads outside Android. Below level 34 it uses the fallback thread-local random; at 34 or above,
 * or when the level is unknown, it uses the JDK 8 one.
 */
package app.version;

import kotlin.internal.jdk7.JDK7PlatformImplementations;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import kotlin.random.jdk8.PlatformThreadLocalRandom;

public class SdkVersionAdapter extends JDK7PlatformImplementations {
    @Override
    public final Random defaultPlatformRandom() {
        if (VersionHolder.sdkInt != null && VersionHolder.sdkInt.intValue() < 34) {
            return new FallbackThreadLocalRandom();
        }
        return new PlatformThreadLocalRandom();
    }

    public static final class VersionHolder {
        public static final Integer sdkInt;

        static {
            Integer sdk;
            Class<?> cls;
            try {
                cls = Class.forName("android.os.Build$VERSION");
                Object sdkIntValue = cls.getField("SDK_INT").get(null);
                sdk = sdkIntValue instanceof Integer ? (Integer) sdkIntValue : null;
            } catch (Throwable th) {
                sdk = null;
            }
            // A missing, non-Integer or non-positive level becomes null, meaning unknown.
            sdkInt = sdk != null && sdk.intValue() > 0 ? sdk : null;
        }
    }
}
