// Stand-in for androidx.activity.result.ActivityResultRegistry (androidx.activity is an AAR with resources, which can't run here): the registry's bookkeeping, which the app's copies of its dispatch and save-state code read and write: request codes and keys both ways, the keys launched and not yet answered, each key's callback, and the results that came while no callback was registered.
package androidx.activity.result;

import android.os.Bundle;
import androidx.activity.result.contract.ActivityResultContract;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Unlike the library's registry, which is abstract and declares onLaunch, this concrete class has
 * no register, onLaunch or dispatchResult: it only holds these maps and lists, and nothing in it
 * hands out request codes or delivers results.
 */
public class ActivityResultRegistry {
    public final LinkedHashMap<Integer, String> rcToKey = new LinkedHashMap<>();
    public final LinkedHashMap<String, Integer> keyToRc = new LinkedHashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final LinkedHashMap<String, CallbackAndContract<?>> keyToCallback = new LinkedHashMap<>();
    public final LinkedHashMap<String, Object> parsedPendingResults = new LinkedHashMap<>();
    public final Bundle pendingResults = new Bundle();

    public static final class CallbackAndContract<O> {
        public final ActivityResultCallback<O> callback;
        public final ActivityResultContract<?, O> contract;

        public CallbackAndContract(ActivityResultCallback<O> callback, ActivityResultContract<?, O> contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }
}
