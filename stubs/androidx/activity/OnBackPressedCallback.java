// Stand-in for androidx.activity.OnBackPressedCallback (androidx.activity is an AAR with resources, which can't run here): an enabled flag and a handler the dispatcher calls.
package androidx.activity;

import java.util.ArrayList;

public abstract class OnBackPressedCallback {
    private boolean mEnabled;
    private final ArrayList<Runnable> mCancellables = new ArrayList<>();

    public OnBackPressedCallback(boolean enabled) { mEnabled = enabled; }
    public final void setEnabled(boolean enabled) { mEnabled = enabled; }
    public final boolean isEnabled() { return mEnabled; }

    public final void remove() {
        for (Runnable cancellable : new ArrayList<>(mCancellables)) cancellable.run();
        mCancellables.clear();
    }

    public abstract void handleOnBackPressed();

    void addCancellable(Runnable cancellable) { mCancellables.add(cancellable); }
}
