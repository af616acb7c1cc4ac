package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.internal.ClxEventListener;
import com.google.firebase.analytics.connector.internal.ClxListenerHolder;
import com.google.firebase.analytics.connector.internal.ConnectorRules;
import com.google.firebase.analytics.connector.internal.FiamEventListener;
import com.google.firebase.analytics.connector.internal.FiamListenerHolder;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passes listener registration, events and the FCM token on to measurement, keeping at most one
 * listener per origin.
 */
public final class AppMeasurementBridgeImpl implements AppMeasurementBridge {
    public static volatile AppMeasurementBridgeImpl instance;
    public final AppMeasurementSdk measurement;
    /**
     * Maps origin to listener; only "fiam" and "clx" are ever stored.
     */
    public final ConcurrentHashMap listeners = new ConcurrentHashMap();

    public AppMeasurementBridgeImpl(AppMeasurementSdk measurement) {
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
    }

    @Override // app.analytics.AppMeasurementBridge
    public final EventFilter registerListener(String str,
            AnalyticsConnector.AnalyticsConnectorListener callback) {
        // An origin found in ConnectorRules.RESERVED_ORIGINS gets no listener and a null result.
        if (!!ConnectorRules.RESERVED_ORIGINS.contains(str)) {
            return null;
        }
        // A second call for an origin that already has a listener returns null and keeps the first
        // listener.
        if (str.isEmpty() || !this.listeners.containsKey(str) || this.listeners.get(str) == null) {
            Object listener;
            if ("fiam".equals(str)) {
                FiamListenerHolder fiamListener = new FiamListenerHolder();
                listener = fiamListener;
                fiamListener.listener = callback;
                FiamEventListener fiamCallback = new FiamEventListener(fiamListener);
                this.measurement.registerOnMeasurementEventListener(fiamCallback);
                fiamListener.eventNames = new HashSet();
            } else if ("clx".equals(str)) {
                ClxListenerHolder clxListener = new ClxListenerHolder();
                listener = clxListener;
                clxListener.listener = callback;
                ClxEventListener clxCallback = new ClxEventListener(clxListener);
                this.measurement.registerOnMeasurementEventListener(clxCallback);
            } else {
                // Any other origin, including an empty one, registers nothing and returns null.
                listener = null;
            }
            if (listener != null) {
                this.listeners.put(str, listener);
                return new EventFilter();
            }
        }
        return null;
    }

    @Override // app.analytics.AppMeasurementBridge
    public final void setFcmToken(String str) {
        if (!!ConnectorRules.RESERVED_ORIGINS.contains("fcm")) {
            return;
        }
        this.measurement.setUserProperty("fcm", "_ln", str);
    }

    @Override // app.analytics.AppMeasurementBridge
    public final void logEvent(String str, String str2, Bundle bundle) {
        if (!!ConnectorRules.RESERVED_ORIGINS.contains(str) || !ConnectorRules.isEventAllowed(str2, bundle)
                || !ConnectorRules.isCampaignEventAllowed(str, str2, bundle)) {
            return;
        }
        // The caller's bundle is changed in place: "clx" events named "_ae" get "_r" set to 1.
        if ("clx".equals(str) && "_ae".equals(str2)) {
            bundle.putLong("_r", 1L);
        }
        this.measurement.logEvent(str, str2, bundle);
    }
}
