/*
 * Decides once, at construction, whether data collection is enabled by default, and keeps that
 * result with the given Publisher. A value stored in SharedPreferences wins; failing that, the app
 * manifest's meta-data is read, and if neither holds the key the result is true.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public final class DataCollectionConfig {

    public final Publisher publisher;

    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String persistenceKey, Publisher publisher) {
        // Device-protected storage, so these preferences can be read before the user first unlocks
        // the device.
        Context deviceProtectedContext = ContextCompat.createDeviceProtectedStorageContext(context);
        // Each persistenceKey gets its own preferences file, so different keys keep separate
        // settings.
        SharedPreferences sharedPreferences = deviceProtectedContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.publisher = publisher;
        // Stays true when neither the preferences nor the manifest meta-data hold the key, or when
        // the package lookup throws NameNotFoundException.
        boolean enabled = true;
        if (!sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            try {
                PackageManager packageManager = deviceProtectedContext.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA metaData is null.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(deviceProtectedContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        } else {
            // The true fallback here is never used, because contains() has already confirmed the
            // key exists.
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        this.dataCollectionEnabled = enabled;
    }
}
