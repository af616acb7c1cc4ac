/*
 * DispatchRunnable takes a target and an int kind. These tests show kind 0 acting on an activity's
 * options menu, and kind 2 acting on a Firestore online-state tracker.
 */
package app.activitycompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.activity.ComponentActivity;

import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.remote.OnlineStateTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {

    public static class MenuActivity extends ComponentActivity {
        int menusCreated;

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            menusCreated++;
            return true;
        }
    }

    @Test
    public void kindZeroRebuildsTheOptionsMenu() {
        // setup() has already created the menu once, so the test counts up from that value.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        int before = activity.menusCreated;

        new DispatchRunnable(activity, 0).run();
        // The rebuild is posted, so the main looper has to run before the count changes.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, activity.menusCreated);
    }

    @Test
    public void anyOtherKindTakesAStillUnknownStateOffline() {
        List<OnlineState> broadcast = new ArrayList<>();
        OnlineStateTracker tracker = new OnlineStateTracker(broadcast::add);
        // A do-nothing timer is set so that the test can see the runnable clear it.
        tracker.onlineStateTimer = () -> { };

        // This runs on a fresh tracker whose state has not been decided yet. The runnable must
        // clear the timer, go OFFLINE, broadcast that once and log a warning about the ten-second
        // wait.
        new DispatchRunnable(tracker, 2).run();

        assertNull(tracker.onlineStateTimer);
        assertEquals(OnlineState.OFFLINE, tracker.state);
        assertEquals(List.of(OnlineState.OFFLINE), broadcast);
        boolean warned = ShadowLog.getLogsForTag("OnlineStateTracker").stream()
                .anyMatch(log -> log.msg.contains("Backend didn't respond within 10 seconds"));
        assertEquals(true, warned);
    }
}
