/*
 * The tests drive the result dispatcher, the state saver and the fully-drawn action. They use
 * registries whose maps they fill directly rather than through register and launch. registryWith
 * links one key to one request code in both maps, marks the key launched and can attach a callback
 * that appends each result to a list.
 */
package app.activitycompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;

import app.activityresult.ActivityResultContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The registry pieces: a synchronous result reaching its callback once, or kept until a callback
 * comes; the registry's state saved to a Bundle; the fully-drawn report.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultPiecesTest {

    /**
     * A null list leaves the key without a callback, which is the case where a result has to wait
     * in the registry.
     */
    private static ActivityResultRegistry registryWith(String key, int requestCode, List<Object> delivered) {
        ActivityResultRegistry registry = new ActivityResultRegistry();
        registry.rcToKey.put(requestCode, key);
        registry.keyToRc.put(key, requestCode);
        if (delivered != null) {
            registry.keyToCallback.put(key, new ActivityResultRegistry.CallbackAndContract<>(delivered::add, new ActivityResultContracts.RequestPermission()));
        }
        // The key starts launched; the tests then check what a dispatch leaves of this set.
        registry.launchedKeys.add(key);
        return registry;
    }

    @Test
    public void aSynchronousResultReachesItsCallbackOnce() {
        List<Object> delivered = new ArrayList<>();
        ActivityResultRegistry registry = registryWith("camera", 65536, delivered);
        LauncherResultDispatcher dispatcher = new LauncherResultDispatcher(registry, 65536, new ActivityResultContract.SynchronousResult<>(Boolean.TRUE));

        dispatcher.run();
        // The second run must add nothing to the list, because after the first run the key is no
        // longer in launchedKeys.
        dispatcher.run();

        assertEquals(Arrays.asList(Boolean.TRUE), delivered);
        assertTrue(registry.launchedKeys.isEmpty());
    }

    @Test
    public void withoutACallbackTheResultIsKeptPending() {
        ActivityResultRegistry registry = registryWith("camera", 65536, null);
        // An older raw entry for the same key. The parsed result has to replace it rather than sit
        // beside it.
        registry.pendingResults.putString("camera", "older");

        new LauncherResultDispatcher(registry, 65536, new ActivityResultContract.SynchronousResult<>("newer")).run();
        // Request code 99 maps to no key, so this run must store nothing; the size check below
        // proves it.
        new LauncherResultDispatcher(registry, 99, new ActivityResultContract.SynchronousResult<>("unknown")).run();

        assertEquals("newer", registry.parsedPendingResults.get("camera"));
        assertTrue(!registry.pendingResults.containsKey("camera"));
        assertEquals(1, registry.parsedPendingResults.size());
    }

    @Test
    public void theRegistryIsSavedToABundle() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).create().get();
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        registry.rcToKey.put(65536, "camera");
        registry.keyToRc.put("camera", 65536);
        registry.rcToKey.put(65537, "contacts");
        registry.keyToRc.put("contacts", 65537);
        registry.launchedKeys.add("contacts");
        registry.pendingResults.putString("camera", "result");

        // The Bundle is saved before the change on the next line. The later assertion shows that
        // the pending results were written as a copy rather than shared.
        Bundle saved = new ActivityStateProvider(activity).saveState();
        registry.pendingResults.putString("camera", "changed later");

        // Request codes and keys come out as parallel lists in the same order: 65536 with camera
        // and 65537 with contacts. Only contacts is launched.
        assertEquals(Arrays.asList(65536, 65537), saved.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS"));
        assertEquals(Arrays.asList("camera", "contacts"), saved.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS"));
        assertEquals(Arrays.asList("contacts"), saved.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS"));
        assertEquals("result", saved.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT").getString("camera"));
    }

    public static class DrawnActivity extends ComponentActivity {
        int reports;

        @Override
        public void reportFullyDrawn() {
            // Counts each call, so the test can see that exactly one report was made.
            reports++;
            super.reportFullyDrawn();
        }
    }

    @Test
    public void theFullyDrawnActionReportsTheActivity() {
        DrawnActivity activity = Robolectric.buildActivity(DrawnActivity.class).create().get();

        Object result = new ReportFullyDrawnAction(activity).invoke();

        assertEquals(1, activity.reports);
        assertEquals(null, result);
    }
}
