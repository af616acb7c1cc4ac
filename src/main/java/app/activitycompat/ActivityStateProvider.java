/*
 * Builds a saved-state Bundle from the activity's result registry so that request codes, keys,
 * launched keys and pending results can be saved. Each call reads the registry's current maps and
 * copies them into a fresh Bundle.
 */
package app.activitycompat;

import androidx.savedstate.SavedStateRegistry;

import androidx.activity.ComponentActivity;

import androidx.activity.result.ActivityResultRegistry;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final ComponentActivity activity;

    public ActivityStateProvider(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        ComponentActivity componentActivity = this.activity;
        Bundle bundle = new Bundle();
        ActivityResultRegistry registry = componentActivity.getActivityResultRegistry();
        HashMap hashMap = registry.keyToRc;
        // Codes and keys come from the same unmodified HashMap, so the two lists share iteration
        // order and the nth code belongs to the nth key.
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(hashMap.values()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(hashMap.keySet()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.launchedKeys));
        // Stores a shallow clone, so later changes to pendingResults do not alter the saved
        // bundle.
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResults.clone());
        return bundle;
    }
}
