// Stand-in for androidx.activity.result.contract.ActivityResultContracts (androidx.activity is an AAR with resources, which can't run here): only RequestPermission, the one contract the app uses.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

/**
 * RequestPermission sends one permission as a one-element array; it counts as granted only on
 * RESULT_OK with any granted entry, and a permission already held is answered synchronously as
 * true.
 */
public final class ActivityResultContracts {
    private ActivityResultContracts() { }

    public static final class RequestPermission extends ActivityResultContract<String, Boolean> {
        static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
        static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
        static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, new String[]{input});
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK) return false;
            int[] grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
            if (grantResults == null) return false;
            for (int result : grantResults) if (result == PackageManager.PERMISSION_GRANTED) return true;
            return false;
        }

        @Override
        public SynchronousResult<Boolean> getSynchronousResult(Context context, String input) {
            boolean granted = ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED;
            return granted ? new SynchronousResult<>(true) : null;
        }
    }
}
