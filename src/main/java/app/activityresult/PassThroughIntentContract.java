/*
 * Contract that launches the given Intent unchanged and wraps the returned result code and data
 * Intent, which may be null, into an ActivityResult.
 */
package app.activityresult;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;

public final class PassThroughIntentContract extends ActivityResultContract<Intent, ActivityResult> {
    @Override
    public final Intent createIntent(ComponentActivity componentActivity, Object input) {
        // The cast runs before the context check, so an input that is not an Intent fails with a
        // ClassCastException first.
        Intent intent = (Intent) input;
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        return intent;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        return new ActivityResult(resultCode, intent);
    }
}
