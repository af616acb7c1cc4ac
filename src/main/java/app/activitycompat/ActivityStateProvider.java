package app.activitycompat;

import G0.c_2;

import app.activitycompat.j;

import f.g_2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityStateProvider implements c_2.b_2 {
    public final j activity;

    public ActivityStateProvider(j activity) {
        this.activity = activity;
    }

    /**
     * Codes and keys come from the same unmodified map, so their two lists line up by position.
     * Pending results are cloned, so later changes do not alter the saved copy.
     */
    @Override // G0.c_2.b_2
    public final Bundle a() {
        j componentActivity = this.activity;
        componentActivity.getClass();
        Bundle bundle = new Bundle();
        g_2 registry = componentActivity.k;
        registry.getClass();
        HashMap hashMap = registry.b;
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(hashMap.values()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(hashMap.keySet()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
        return bundle;
    }
}
