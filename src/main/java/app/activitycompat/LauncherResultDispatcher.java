package app.activitycompat;

import androidx.activity.result.ActivityResultRegistry;

import app.activityresult.ActivityResultContract;

public final class LauncherResultDispatcher implements Runnable {
    public final ActivityResultRegistry registry;
    public final int requestCode;
    public final ActivityResultContract.SynchronousResult synchronousResult;

    public LauncherResultDispatcher(ActivityResultRegistry registry, int requestCode, ActivityResultContract.SynchronousResult synchronousResult) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.synchronousResult = synchronousResult;
    }

    // Delivers the result to a registered callback, or stores it as pending when none is set
    @Override
    public final void run() {
        Object value = this.synchronousResult.value;
        ActivityResultRegistry resultRegistry = this.registry;
        // An unknown request code drops the result.
        String key = resultRegistry.rcToKey.get(this.requestCode);
        if (key != null) {
            ActivityResultRegistry.CallbackAndContract callbackAndContract = resultRegistry.keyToCallback.get(key);
            if (callbackAndContract != null) {
                androidx.activity.result.ActivityResultCallback callback = callbackAndContract.callback;
                if (callback != null) {
                    // Delivered only if the key is still marked launched. Removing it means each
                    // launch gets at most one delivery; otherwise the result is dropped even
                    // though a callback exists.
                    if (resultRegistry.launchedKeys.remove(key)) {
                        callback.onActivityResult(value);
                    }
                    return;
                }
            }
            // With no callback, any older entry in pendingResults is removed and value is kept in
            // parsedPendingResults under the key.
            resultRegistry.pendingResults.remove(key);
            resultRegistry.parsedPendingResults.put(key, value);
        }
    }
}
