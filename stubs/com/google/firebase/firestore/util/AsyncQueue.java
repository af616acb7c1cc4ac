// Stand-in for Firestore's AsyncQueue (Firestore isn't served): runs its tasks in order on the main looper, each after its delay.
package com.google.firebase.firestore.util;

import android.os.Handler;
import android.os.Looper;

public final class AsyncQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public enum TimerId {
        GARBAGE_COLLECTION
    }

    public void enqueueAfterDelay(TimerId timerId, long delayMs, Runnable task) {
        // Ignores timerId and returns no cancellable DelayedTask, unlike Firestore's queue.
        handler.postDelayed(task, delayMs);
    }
}
