// Stand-in for androidx.activity.ComponentActivity (androidx.activity is an AAR with resources, which can't run here): an android.app.Activity that is a LifecycleOwner, has an OnBackPressedDispatcher and registers activity-result launchers (permission requests go through requestPermissions).
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class ComponentActivity extends Activity implements LifecycleOwner {
    private static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    private static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    private static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher(() -> ComponentActivity.super.onBackPressed());
    /**
     * Registrations live only in this map and are not saved with instance state, unlike androidx,
     * which keeps them across activity recreation.
     */
    private final SparseArray<Registration<?, ?>> mRegistrations = new SparseArray<>();
    /**
     * Codes count up from 0x10000; androidx picks random codes above that value instead.
     */
    private int mNextRequestCode = 0x10000;
    private final ActivityResultRegistry mActivityResultRegistry = new ActivityResultRegistry();

    public ComponentActivity() {
        // Lifecycle events follow the activity's own calls: up after onCreate/onStart/onResume,
        // down before onPause/onStop/onDestroy.
        if (Build.VERSION.SDK_INT >= 29) {
            // Below API 29 nothing is registered, so the lifecycle stays INITIALIZED and
            // registerForActivityResult never throws, unlike androidx, which tracks the lifecycle
            // on every API level.
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityPostCreated(Activity a, Bundle b) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE); }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityPostStarted(Activity a) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START); }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPostResumed(Activity a) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME); }
                @Override public void onActivityPrePaused(Activity a) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityPreStopped(Activity a) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP); }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityPreDestroyed(Activity a) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY); }
                @Override public void onActivityDestroyed(Activity a) { }
            });
        }
    }

    @Override public Lifecycle getLifecycle() { return mLifecycleRegistry; }
    public final ActivityResultRegistry getActivityResultRegistry() { return mActivityResultRegistry; }
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() { return mOnBackPressedDispatcher; }
    @Override @SuppressWarnings("deprecation") public void onBackPressed() { mOnBackPressedDispatcher.onBackPressed(); }

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        if (mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while current state is "
                    + mLifecycleRegistry.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.");
        }
        int requestCode = mNextRequestCode++;
        Registration<I, O> registration = new Registration<>(requestCode, contract, callback);
        mRegistrations.put(requestCode, registration);
        return registration;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = mRegistrations.get(requestCode);
        if (registration != null) {
            registration.deliver(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration<?, ?> registration = mRegistrations.get(requestCode);
        if (registration != null) {
            Intent data = new Intent().putExtra(EXTRA_PERMISSIONS, permissions).putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
            registration.deliver(RESULT_OK, data);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private final class Registration<I, O> extends ActivityResultLauncher<I> {
        final int mRequestCode;
        final ActivityResultContract<I, O> mContract;
        final ActivityResultCallback<O> mCallback;

        Registration(int requestCode, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            mRequestCode = requestCode;
            mContract = contract;
            mCallback = callback;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void launch(I input) {
            if (mRegistrations.get(mRequestCode) != this) {
                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + mContract + " and input " + input);
            }
            ActivityResultContract.SynchronousResult<O> synchronousResult = mContract.getSynchronousResult(ComponentActivity.this, input);
            if (synchronousResult != null) {
                new Handler(Looper.getMainLooper()).post(() -> mCallback.onActivityResult(synchronousResult.getValue()));
                return;
            }
            Intent intent = mContract.createIntent(ComponentActivity.this, input);
            if (ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
                requestPermissions(permissions == null ? new String[0] : permissions, mRequestCode);
            } else {
                startActivityForResult(intent, mRequestCode, null);
            }
        }

        /**
         * Results go straight to the callback whatever the lifecycle state; androidx holds them
         * back until the owner is started.
         */
        void deliver(int resultCode, Intent data) { mCallback.onActivityResult(mContract.parseResult(resultCode, data)); }
        @Override public void unregister() { mRegistrations.remove(mRequestCode); }
        @Override public ActivityResultContract<I, ?> getContract() { return mContract; }
    }
}
