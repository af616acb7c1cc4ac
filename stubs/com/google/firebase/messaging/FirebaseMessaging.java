// Stand-in for Firebase Cloud Messaging (not served by the registry): hands out a fixed registration token.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static volatile String token = "stand-in-fcm-token";

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    // For tests: the token getToken() gives; null makes getToken() fail.
    public static void setToken(String newToken) {
        token = newToken;
    }

    /**
     * Completes on the main looper with the token last set, instead of fetching one from the
     * messaging service as the library does.
     */
    public Task<String> getToken() {
        String value = token;
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (value == null) source.setException(new java.io.IOException("SERVICE_NOT_AVAILABLE"));
            else source.setResult(value);
        });
        return source.getTask();
    }
}
