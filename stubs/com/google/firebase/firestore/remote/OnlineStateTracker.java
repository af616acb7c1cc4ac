// Stand-in for Firestore's OnlineStateTracker (Firestore isn't served): keeps the online state, tells its callback when it changes, and warns once that the backend can't be reached; the app's copy of its 10-second timer clears the timer and goes OFFLINE.
package com.google.firebase.firestore.remote;

import android.util.Log;
import com.google.firebase.firestore.core.OnlineState;

public final class OnlineStateTracker {
    public interface OnlineStateCallback {
        void handleOnlineStateChange(OnlineState onlineState);
    }

    private final OnlineStateCallback onlineStateCallback;
    private boolean shouldWarnClientIsOffline = true;
    public OnlineState state = OnlineState.UNKNOWN;
    public Runnable onlineStateTimer;

    public OnlineStateTracker(OnlineStateCallback onlineStateCallback) {
        this.onlineStateCallback = onlineStateCallback;
    }

    public void setAndBroadcastState(OnlineState newState) {
        if (newState != state) {
            state = newState;
            onlineStateCallback.handleOnlineStateChange(newState);
        }
    }

    public void logClientOfflineWarningIfNecessary(String reason) {
        String message = String.format("Could not reach Cloud Firestore backend. %s\n"
                + "This typically indicates that your device does not have a healthy Internet connection at the moment. "
                + "The client will operate in offline mode until it is able to successfully connect to the backend.", reason);
        if (shouldWarnClientIsOffline) {
            Log.w("OnlineStateTracker", message);
            shouldWarnClientIsOffline = false;
        } else {
            Log.d("OnlineStateTracker", message);
        }
    }
}
