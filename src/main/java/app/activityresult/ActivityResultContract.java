/*
 * Base for contracts that turn an input into an Intent to launch, then parse the returned Intent
 * and result code into output; a subclass may also answer without launching anything.
 */
package app.activityresult;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(ComponentActivity componentActivity, Object input);

    public abstract Object parseResult(Intent intent, int resultCode);

    /**
     * Default for every contract: throws if the context is null, otherwise returns null for any
     * input.
     */
    public SynchronousResult createSynchronousResult(ComponentActivity componentActivity, Object input) {
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        return null;
    }

    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(Serializable serializable) {
            this.value = (T) serializable;
        }
    }
}
