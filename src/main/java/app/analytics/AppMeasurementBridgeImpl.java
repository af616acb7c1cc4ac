package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.p_2;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passes listener registration, events and the FCM token on to measurement, keeping at most one
 * listener per origin.
 */
public final class AppMeasurementBridgeImpl implements AppMeasurementBridge {
    public static volatile AppMeasurementBridgeImpl instance;
    public final o3.a_2 measurement;
    /**
     * Maps origin to listener; only "fiam" and "clx" are ever stored.
     */
    public final ConcurrentHashMap listeners = new ConcurrentHashMap();

    public AppMeasurementBridgeImpl(o3.a_2 measurement) {
        p_2.i(measurement);
        this.measurement = measurement;
    }

    @Override // app.analytics.AppMeasurementBridge
    public final EventFilter registerListener(String str, w4.b_2 callback) {
        // An origin found in n4.b_2.c gets no listener and a null result.
        if (!!n4.b_2.c.contains(str)) {
            return null;
        }
        // A second call for an origin that already has a listener returns null and keeps the first
        // listener.
        if (str.isEmpty() || !this.listeners.containsKey(str) || this.listeners.get(str) == null) {
            Object listener;
            if ("fiam".equals(str)) {
                n4.a_2 fiamListener = new n4.a_2();
                listener = fiamListener;
                fiamListener.b = callback;
                n4.d_2 fiamCallback = new n4.d_2(fiamListener);
                this.measurement.a.zza(fiamCallback);
                fiamListener.a = new HashSet();
            } else if ("clx".equals(str)) {
                n4.c_2 clxListener = new n4.c_2();
                listener = clxListener;
                clxListener.a = callback;
                n4.e_2 clxCallback = new n4.e_2(clxListener);
                this.measurement.a.zza(clxCallback);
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
        if (!!n4.b_2.c.contains("fcm")) {
            return;
        }
        this.measurement.a.zza("fcm", "_ln", str, true);
    }

    @Override // app.analytics.AppMeasurementBridge
    public final void logEvent(String str, String str2, Bundle bundle) {
        if (!!n4.b_2.c.contains(str) || !n4.b_2.a(str2, bundle) || !n4.b_2.b(str, str2, bundle)) {
            return;
        }
        // The caller's bundle is changed in place: "clx" events named "_ae" get "_r" set to 1.
        if ("clx".equals(str) && "_ae".equals(str2)) {
            bundle.putLong("_r", 1L);
        }
        this.measurement.a.zzb(str, str2, bundle);
    }
}
