/*
 * Checks how DataCollectionConfig decides whether data collection is on, and that AuthToken
 * equality, hash and text depend on its token. The setting is looked up first in the
 * device-protected preferences file named for the app, then in the manifest meta-data. It is on
 * when neither holds it.
 */
package app.datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionConfigTest {

    private static final String KEY = "firebase_data_collection_default_enabled";

    /**
     * Replaces the package's whole meta-data bundle, so later reads see only this one key.
     */
    private static void setManifestFlag(Context context, boolean enabled) {
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putBoolean(KEY, enabled);
    }

    @Test
    public void readsTheStoredSettingBeforeTheManifest() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new DataCollectionConfig(context, "app", null).dataCollectionEnabled);

        setManifestFlag(context, false);
        assertFalse(new DataCollectionConfig(context, "app", null).dataCollectionEnabled);

        context.createDeviceProtectedStorageContext()
                .getSharedPreferences("com.google.firebase.common.prefs:app", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY, true).commit();
        // The stored true for "app" outranks the manifest's false. "other" reads its own file,
        // finds nothing and falls back to the manifest's false.
        assertTrue(new DataCollectionConfig(context, "app", null).dataCollectionEnabled);
        assertFalse(new DataCollectionConfig(context, "other", null).dataCollectionEnabled);
    }

    @Test
    public void tokensCompareAndPrintByValue() {
        AuthToken a = new AuthToken();
        a.token = "t1";
        AuthToken b = new AuthToken();
        b.token = "t1";
        AuthToken c = new AuthToken();

        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // c has no token, and a null token differs from "t1".
        assertNotEquals(a, c);
        assertEquals("AuthToken{token=t1}", a.toString());
        assertEquals("AuthToken{token=null}", c.toString());
    }
}
