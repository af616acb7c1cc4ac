/*
 * Wraps an AppMeasurementSdk, and each of its three methods checks ConnectorRules before anything
 * reaches the SDK. registerListener wraps the caller's callback in a holder for the "fiam" or
 * "clx" origin, registers a matching event listener on the SDK and records the holder in
 * listeners, so a second registration for that origin returns null. logEvent drops events by
 * reserved origin and event rules, and setFcmToken writes the token as a user property.
 */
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

public final class AppMeasurementBridgeImpl implements AppMeasurementBridge {
    public static volatile AppMeasurementBridgeImpl instance;
    public final AppMeasurementSdk measurement;
    /**
     * Maps an origin string to the FiamListenerHolder or ClxListenerHolder created for it; a
     * present, non-null entry blocks any further registration for that origin.
     */
    public final ConcurrentHashMap listeners = new ConcurrentHashMap();

    public AppMeasurementBridgeImpl(AppMeasurementSdk measurement) {
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
    }

    @Override // app.analytics.AppMeasurementBridge
    public final EventFilter registerListener(String origin,
            AnalyticsConnector.AnalyticsConnectorListener callback) {
        // An origin found in ConnectorRules.RESERVED_ORIGINS gets no listener and a null result.
        if (ConnectorRules.RESERVED_ORIGINS.contains(origin)) {
            return null;
        }
        // Registration goes ahead only when no holder is stored for the origin; an empty origin
        // also passes, but then matches neither known origin and ends in null.
        if (origin.isEmpty() || !this.listeners.containsKey(origin) || this.listeners.get(origin) == null) {
            Object listener;
            // Only "fiam" and "clx" are recognized; any other origin leaves listener null, so
            // nothing is stored and null is returned.
            if ("fiam".equals(origin)) {
                FiamListenerHolder fiamListener = new FiamListenerHolder();
                listener = fiamListener;
                fiamListener.listener = callback;
                FiamEventListener fiamCallback = new FiamEventListener(fiamListener);
                this.measurement.registerOnMeasurementEventListener(fiamCallback);
                // Only the fiam holder gets an event-name set, and it is created empty after its
                // listener is already registered with the SDK.
                fiamListener.eventNames = new HashSet();
            } else if ("clx".equals(origin)) {
                ClxListenerHolder clxListener = new ClxListenerHolder();
                listener = clxListener;
                clxListener.listener = callback;
                ClxEventListener clxCallback = new ClxEventListener(clxListener);
                this.measurement.registerOnMeasurementEventListener(clxCallback);
            } else {
                listener = null;
            }
            if (listener != null) {
                this.listeners.put(origin, listener);
                // A non-null result marks success; every failure path in this method returns null.
                return new EventFilter();
            }
        }
        return null;
    }

    @Override // app.analytics.AppMeasurementBridge
    public final void setFcmToken(String token) {
        // The token is dropped when "fcm" is itself a reserved origin, matching the origin check
        // in the other methods.
        if (ConnectorRules.RESERVED_ORIGINS.contains("fcm")) {
            return;
        }
        // Stored under origin "fcm" as the user property "_ln".
        this.measurement.setUserProperty("fcm", "_ln", token);
    }

    @Override // app.analytics.AppMeasurementBridge
    public final void logEvent(String origin, String name, Bundle bundle) {
        // Any one of three gates drops the event silently: a reserved origin, a name and params
        // rejected by isEventAllowed, or a failed campaign check for that origin.
        if (ConnectorRules.RESERVED_ORIGINS.contains(origin) || !ConnectorRules.isEventAllowed(name, bundle)
                || !ConnectorRules.isCampaignEventAllowed(origin, name, bundle)) {
            return;
        }
        // A "clx" origin with event "_ae" gets "_r" set to 1 before logging, which changes the
        // caller's own Bundle.
        if ("clx".equals(origin) && "_ae".equals(name)) {
            bundle.putLong("_r", 1L);
        }
        this.measurement.logEvent(origin, name, bundle);
    }
}
