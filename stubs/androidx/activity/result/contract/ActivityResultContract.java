// Stand-in for androidx.activity.result.contract.ActivityResultContract (androidx.activity is an AAR with resources, which can't run here).
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

/**
 * Builds an Intent from input and parses the reply into output.
 */
public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);

    public SynchronousResult<O> getSynchronousResult(Context context, I input) { return null; }

    public static final class SynchronousResult<T> {
        private final T mValue;

        public SynchronousResult(T value) { mValue = value; }
        public T getValue() { return mValue; }
    }
}
