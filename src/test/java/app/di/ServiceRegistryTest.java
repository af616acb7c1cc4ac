/*
 * Checks ServiceRegistry's shared encoder registry and NotificationHelper. One test encodes a
 * messaging delivery event wrapped in its extension and compares the exact bytes. Another shows
 * that a type with no registered encoder is refused. The last sets a notification delegate on the
 * real system NotificationManager and expects the helper to clear it.
 */
package app.di;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.NotificationManager;
import android.content.Context;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.messaging.reporting.MessagingClientEvent;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    @Test
    public void encodesAMessagingEventThroughTheRegistry() {
        // Only six fields are set, so only those six appear inside the nested event in the
        // expected bytes.
        MessagingClientEvent event = MessagingClientEvent.newBuilder()
                .setProjectNumber(5)
                .setMessageId("m")
                .setMessageType(MessagingClientEvent.MessageType.DATA_MESSAGE)
                .setSdkPlatform(MessagingClientEvent.SDKPlatform.ANDROID)
                .setPackageName("p")
                .setEvent(MessagingClientEvent.Event.MESSAGE_DELIVERED)
                .build();
        MessagingClientEventExtension extension =
                MessagingClientEventExtension.newBuilder().setMessagingClientEvent(event).build();

        // The length 14 on the outer entry is the sum of the six inner entries: 2 + 3 + 2 + 2 + 3
        // + 2.
        byte[] expected = {
                0x0a, 0x0e,             // 1: the event, 14 bytes
                0x08, 0x05,             // 1: project number 5
                0x12, 0x01, 'm',        // 2: message id
                0x20, 0x01,             // 4: DATA_MESSAGE
                0x28, 0x01,             // 5: ANDROID
                0x32, 0x01, 'p',        // 6: package name
                0x60, 0x01};            // 12: MESSAGE_DELIVERED
        assertArrayEquals(expected, ServiceRegistry.registry.encode(extension));
    }

    @Test
    public void refusesATypeWithoutAnEncoder() {
        try {
            // A String has no encoder in the registry, so encode must throw before returning, and
            // fail() is never reached.
            ServiceRegistry.registry.encode("not a message");
            fail();
        } catch (EncodingException expected) {
            // The exception message must name the refused class so the missing registration can be
            // found.
            assertEquals(true, expected.getMessage().contains("java.lang.String"));
        }
    }

    @Test
    public void clearsTheNotificationDelegate() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A delegate is set first so that the null checked below shows the helper cleared it, not
        // that none was ever set.
        manager.setNotificationDelegate("com.example.delegate");

        NotificationHelper.clearNotificationDelegate(manager);

        assertNull(manager.getNotificationDelegate());
    }
}
