/*
 * Runs AppMeasurementBridgeImpl over a real AppMeasurementSdk instance. It checks which origins
 * may register listeners, which logged events reach the clx listener, and where the FCM token is
 * stored. clxListener records every message it gets, while fiamListener ignores them.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.events.Event;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppMeasurementBridgeImplTest {

    private final List<Bundle> clxMessages = new ArrayList<>();
    /**
     * Every message to the clx listener must carry id 3; the assertion fails the test from inside
     * the callback.
     */
    private final AnalyticsConnector.AnalyticsConnectorListener clxListener = (id, extras) -> {
        assertEquals(3, id);
        clxMessages.add(extras);
    };
    private final AnalyticsConnector.AnalyticsConnectorListener fiamListener = (id, extras) -> { };

    @Test
    public void registersOneListenerForEachAllowedOrigin() {
        AppMeasurementBridgeImpl bridge =
                new AppMeasurementBridgeImpl(AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication()));

        // Each origin gets one listener: a second fiam registration returns null, and fcm and am
        // may not register at all. That leaves only two.
        assertNotNull(bridge.registerListener("fiam", fiamListener));
        assertNull(bridge.registerListener("fiam", fiamListener));
        assertNotNull(bridge.registerListener("clx", clxListener));
        assertNull(bridge.registerListener("fcm", clxListener));
        assertNull(bridge.registerListener("am", clxListener));
        assertEquals(2, bridge.listeners.size());
    }

    @Test
    public void logsAllowedEventsAndMarksClxEngagement() {
        AppMeasurementSdk sdk = AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication());
        AppMeasurementBridgeImpl bridge = new AppMeasurementBridgeImpl(sdk);
        bridge.registerListener("clx", clxListener);

        Bundle engagement = new Bundle();
        // The clx engagement event _ae is the one that reaches the clx listener. The bridge also
        // writes 1 under _r into the same Bundle it was given.
        bridge.logEvent("clx", "_ae", engagement);
        bridge.logEvent("fcm", "_e", new Bundle());
        bridge.logEvent("am", "_nr", new Bundle());
        Bundle debug = new Bundle();
        debug.putLong("_dbg", 1);
        bridge.logEvent("fcm", "_nr", debug);
        // A null Bundle must not throw.
        bridge.logEvent("fdl", "_cmp", null);

        assertEquals(1L, engagement.getLong("_r"));
        assertEquals(1, clxMessages.size());
        assertEquals("_ae", clxMessages.get(0).getString("name"));
        assertEquals(engagement, clxMessages.get(0).getBundle("params"));
    }

    @Test
    public void setsTheFcmTokenAsAUserProperty() {
        AppMeasurementSdk sdk = AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication());
        AppMeasurementBridgeImpl bridge = new AppMeasurementBridgeImpl(sdk);

        bridge.setFcmToken("token-1");

        // The token is an internal user property of origin fcm. It shows up only when the third
        // argument asks for internal properties.
        assertEquals("token-1", sdk.getUserProperties("fcm", "_ln", true).get("_ln"));
        assertFalse(sdk.getUserProperties("fcm", "", false).containsKey("_ln"));
    }

    @Test
    public void unsupportedCallbackRejectsEveryEvent() {
        try {
            // handle must throw for any event; if it returns, assertTrue(false) fails the test.
            new UnsupportedCallback().handle(new Event<>(String.class, "x"));
            assertTrue(false);
        } catch (NullPointerException expected) {
            // every event is refused
        }
    }
}
