// Stand-in for androidx.activity.OnBackPressedDispatcher (androidx.activity is an AAR with resources, which can't run here): the last added enabled callback handles back, else the fallback runs.
package androidx.activity;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final Runnable mFallbackOnBackPressed;
    private final ArrayList<OnBackPressedCallback> mCallbacks = new ArrayList<>();

    public OnBackPressedDispatcher() { this(null); }
    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) { mFallbackOnBackPressed = fallbackOnBackPressed; }

    public void addCallback(OnBackPressedCallback onBackPressedCallback) {
        mCallbacks.add(onBackPressedCallback);
        onBackPressedCallback.addCancellable(() -> mCallbacks.remove(onBackPressedCallback));
    }

    public void onBackPressed() {
        for (int i = mCallbacks.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = mCallbacks.get(i);
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (mFallbackOnBackPressed != null) mFallbackOnBackPressed.run();
    }
}
