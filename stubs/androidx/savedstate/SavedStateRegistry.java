// Stand-in for androidx.savedstate.SavedStateRegistry (androidx.savedstate is an AAR with resources, which can't run here): only the provider interface a component implements to hand over its state as a Bundle.
package androidx.savedstate;

import android.os.Bundle;

public final class SavedStateRegistry {
    private SavedStateRegistry() { }

    public interface SavedStateProvider {
        Bundle saveState();
    }
}
