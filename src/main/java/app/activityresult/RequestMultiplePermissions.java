/*
 * Contract for requesting several runtime permissions at once. createIntent packs the names into a
 * request Intent. createSynchronousResult skips the launch when no names are asked or every name
 * is already granted, answering with a map of each name to true; otherwise it returns null.
 * parseResult rebuilds the name-to-granted map from the returned extras, pairing names and grant
 * codes by position.
 */
package app.activityresult;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import androidx.core.content.ContextCompat;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Intent createIntent(ComponentActivity componentActivity, Object input) {
        String[] permissions = (String[]) input;
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public final SynchronousResult createSynchronousResult(ComponentActivity componentActivity, Object input) {
        String[] permissions = (String[]) input;
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        // An empty request is answered at once with an empty map.
        if (permissions.length == 0) {
            return new SynchronousResult<>((Serializable) MapsKt.emptyMap());
        }
        boolean allGranted = true;
        int length = permissions.length;
        int i = 0;
        // Stops at the first permission not granted; one denial means the request has to go
        // through the launched Intent, so null is returned.
        while (true) {
            if (i >= length) {
                break;
            } else if (ContextCompat.checkSelfPermission(componentActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            } else {
                i++;
            }
        }
        if (!allGranted) {
            return null;
        }
        // mapCapacity sizes the map for count entries, and anything below 16 is raised to 16, so a
        // request for three permissions still gets 16 slots.
        int count = permissions.length;
        int mapCapacity = MapsKt.mapCapacity(count);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        // LinkedHashMap keeps the request order; a name listed twice ends up as one entry.
        LinkedHashMap grantedMap = new LinkedHashMap(mapCapacity);
        for (String permission : permissions) {
            grantedMap.put(permission, Boolean.TRUE);
        }
        return new SynchronousResult<>(grantedMap);
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        Map result = MapsKt.emptyMap();
        // Only RESULT_OK with data is parsed. A cancellation or missing extras yield an empty map.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String[] permissionNames = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // Both arrays must be present; otherwise the empty map stands.
            if (grantResults != null && permissionNames != null) {
                ArrayList grantedList = new ArrayList(grantResults.length);
                for (int grantResult : grantResults) {
                    // PERMISSION_GRANTED maps to true, and anything else to false.
                    grantedList.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
                }
                // Null names are removed before pairing, so pairing is by position among the
                // remaining names.
                ArrayList permissions = (ArrayList) ArraysKt.filterNotNull(permissionNames);
                Iterator permissionIterator = permissions.iterator();
                Iterator grantedIterator = grantedList.iterator();
                ArrayList pairs = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(permissions, 10), CollectionsKt.collectionSizeOrDefault(grantedList, 10)));
                // Pairing stops at the shorter list: with 3 names and 2 codes the third name is
                // left out. On a repeated name, toMap keeps the later value.
                while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                    Object permission = permissionIterator.next();
                    Object granted = grantedIterator.next();
                    pairs.add(new Pair(permission, granted));
                }
                result = MapsKt.toMap(pairs);
            }
        }
        return result;
    }
}
