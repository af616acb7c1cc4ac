// Stand-in for the Firebase analytics connector's "clx" event listener (obfuscated in the measurement SDK, an AAR with resources): tells the listener, as message 3, about each event with an origin.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class ClxEventListener implements AppMeasurementSdk.OnEventListener {
    private final ClxListenerHolder holder;

    public ClxEventListener(ClxListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (origin == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putLong("timestampInMillis", timestampInMillis);
        extras.putBundle("params", params);
        holder.listener.onMessageTriggered(3, extras);
    }
}
