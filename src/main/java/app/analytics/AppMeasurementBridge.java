/*
 * Contract for routing analytics by origin: registering a listener for an origin, logging an event
 * under an origin, and storing an FCM token.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public interface AppMeasurementBridge {

    public interface Callback {
    }

    EventFilter registerListener(String origin, AnalyticsConnector.AnalyticsConnectorListener callback);

    void logEvent(String origin, String name, Bundle params);

    void setFcmToken(String token);
}
