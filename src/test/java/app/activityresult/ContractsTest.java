/*
 * Exercises RequestMultiplePermissions and PassThroughIntentContract against a created Robolectric
 * activity. It covers the intent a permission request sends, how grant results come back as a map,
 * the shortcut when everything is already granted, and the pass-through of an intent and its
 * result. The same two permissions are used throughout.
 */
package app.activityresult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).create().get();
    private final RequestMultiplePermissions permissions = new RequestMultiplePermissions();
    private final String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    @Test
    public void thePermissionRequestIntentCarriesTheNames() {
        Intent intent = permissions.createIntent(activity, asked);

        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.getAction());
        assertArrayEquals(asked, intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"));
    }

    @Test
    public void grantResultsAreParsedOnlyForResultOk() {
        // Grant results line up with the names by index: 0 (PERMISSION_GRANTED) gives true and -1
        // (PERMISSION_DENIED) gives false. So CAMERA maps to true and RECORD_AUDIO to false.
        Intent data = new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", asked)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[]{0, -1});

        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put(Manifest.permission.CAMERA, true);
        expected.put(Manifest.permission.RECORD_AUDIO, false);
        assertEquals(expected, permissions.parseResult(data, Activity.RESULT_OK));
        // Any result code other than RESULT_OK yields an empty map rather than null, even though
        // the data carries grant results.
        assertTrue(((Map<?, ?>) permissions.parseResult(data, Activity.RESULT_CANCELED)).isEmpty());
    }

    @Test
    public void grantedPermissionsAnswerAtOnceWithoutLaunching() {
        // Nothing is granted yet, so there is no synchronous result and the request has to go
        // through a launch.
        assertNull(permissions.createSynchronousResult(activity, asked));

        shadowOf(activity.getApplication()).grantPermissions(asked);
        ActivityResultContract.SynchronousResult result = permissions.createSynchronousResult(activity, asked);

        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put(Manifest.permission.CAMERA, true);
        expected.put(Manifest.permission.RECORD_AUDIO, true);
        assertEquals(expected, result.value);
        // An empty request counts as all granted and answers at once with an empty map.
        assertTrue(((Map<?, ?>) permissions.createSynchronousResult(activity, new String[0]).value).isEmpty());
    }

    @Test
    public void thePassThroughContractKeepsTheIntentAndWrapsTheResult() {
        PassThroughIntentContract contract = new PassThroughIntentContract();
        Intent pick = new Intent(Intent.ACTION_PICK);
        Intent data = new Intent().putExtra("picked", "photo");

        // The intent goes out unchanged, as the same object. The result comes back as an
        // ActivityResult holding the code and the same data object.
        assertSame(pick, contract.createIntent(activity, pick));
        ActivityResult result = (ActivityResult) contract.parseResult(data, Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertSame(data, result.getData());
    }
}
