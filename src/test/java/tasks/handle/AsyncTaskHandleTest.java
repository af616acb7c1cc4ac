/*
 * Tests an AsyncTaskHandle that hands out the Task of a TaskCompletionSource and replaces that
 * source on reset(). Listeners on the old task still get its result, while getTask() after the
 * reset returns a new task that is still pending.
 */
package tasks.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskHandleTest {

    /** A handle over one pending load; reset starts a new one. */
    static final class LoadHandle implements AsyncTaskHandle {
        /**
         * Not final because reset() swaps it, and the test completes the current task through this
         * field directly.
         */
        TaskCompletionSource<String> source = new TaskCompletionSource<>();

        @Override
        public Task getTask() {
            return source.getTask();
        }

        @Override
        public void reset() {
            source = new TaskCompletionSource<>();
        }
    }

    @Test
    public void handleGivesItsTaskAndAFreshOneAfterReset() {
        LoadHandle handle = new LoadHandle();
        List<Object> results = new ArrayList<>();
        Task first = handle.getTask();
        first.addOnSuccessListener(results::add);

        handle.source.setResult("loaded");
        // Success listeners are delivered on the main thread, so the looper must run before
        // results holds anything.
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting after the first task has completed leaves that task and its delivered result
        // alone.
        handle.reset();

        assertEquals(List.of("loaded"), results);
        assertNotSame(first, handle.getTask());
        assertFalse(handle.getTask().isComplete());
    }
}
