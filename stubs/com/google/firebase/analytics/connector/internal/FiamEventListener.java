// Stand-in for the Firebase analytics connector's in-app-messaging event listener (obfuscated in the measurement SDK, an AAR with resources): tells the listener, as message 2, about events whose names it registered.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class FiamEventListener implements AppMeasurementSdk.OnEventListener {
    private final FiamListenerHolder holder;

    public FiamEventListener(FiamListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (holder.eventNames == null || !holder.eventNames.contains(name)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("events", name);
        holder.listener.onMessageTriggered(2, extras);
    }
}
