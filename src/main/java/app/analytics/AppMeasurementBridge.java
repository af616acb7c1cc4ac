package app.analytics;

import android.os.Bundle;

/**
 * The shown implementation returns null from registerListener when nothing gets registered.
 */
public interface AppMeasurementBridge {

    public interface Callback {
    }

    EventFilter registerListener(String str, w4.b_2 callback);

    void logEvent(String str, String str2, Bundle bundle);

    void setFcmToken(String str);
}
