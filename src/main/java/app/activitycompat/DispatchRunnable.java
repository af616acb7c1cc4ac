/*
 * One Runnable that holds a target and picks its action from kind: 0 refreshes an activity's
 * options menu, 1 runs a garbage collection pass and schedules the next one, and any other value
 * handles an online-state timeout. The target must be of the type its kind expects, or the cast in
 * run() throws.
 */
package app.activitycompat;

import com.google.firebase.firestore.core.OnlineState;

import androidx.activity.ComponentActivity;

import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.util.AsyncQueue;

import com.google.firebase.firestore.remote.OnlineStateTracker;

import firestore.local.LruGarbageCollector;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            case 1:
                LruGarbageCollector.GcTask gcTask = (LruGarbageCollector.GcTask) target;
                LocalStore store = gcTask.localStore;
                LruGarbageCollector.Results results = store.collectGarbage(gcTask.garbageCollector);
                // Records that at least one collection has finished.
                gcTask.hasRunBefore = true;
                long delay = LruGarbageCollector.LONG_DELAY_MS;
                AsyncQueue.TimerId timerId = AsyncQueue.TimerId.GARBAGE_COLLECTION;
                // Schedules a new run of the same kind after delay, so collection keeps repeating.
                DispatchRunnable nextRun = new DispatchRunnable(gcTask, 1);
                // Each run queues a new runnable of kind 1 after the long delay, so collection
                // keeps repeating for as long as the queue runs these tasks.
                gcTask.asyncQueue.enqueueAfterDelay(timerId, delay, nextRun);
                return;
            default:
                OnlineStateTracker tracker = (OnlineStateTracker) target;
                // The timer has fired, so its reference is cleared before the state changes.
                tracker.onlineStateTimer = null;
                // Reaching this point from a state other than UNKNOWN fails the assertion.
                com.google.firebase.firestore.util.Assert.hardAssert(tracker.state == OnlineState.UNKNOWN, "Timer should be canceled if we transitioned to a different state.");
                tracker.logClientOfflineWarningIfNecessary("Backend didn't respond within 10 seconds\n");
                tracker.setAndBroadcastState(OnlineState.OFFLINE);
                return;
        }
    }
}
