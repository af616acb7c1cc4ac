package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * The shown implementation returns null from registerListener when nothing gets registered.
 */
public interface AppMeasurementBridge {

    public interface Callback {
    }

    EventFilter registerListener(String str, AnalyticsConnector.AnalyticsConnectorListener callback);

    void logEvent(String str, String str2, Bundle bundle);

    void setFcmToken(String str);
}
