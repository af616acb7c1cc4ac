/*
 * Exercises JsonEncoder with a JsonEncoderConfig: a custom ObjectEncoder is registered for a small
 * Point type, a map mixing lists, dates, enums and byte arrays is encoded to a string, and then
 * null fields are dropped once ignoreNullValues is set. A second test shows that both an
 * unregistered type and a non-String map key throw EncodingException.
 */
package app.json;

import static org.junit.Assert.assertEquals;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonEncoderTest {

    /**
     * A value type with no encoder of its own; only the encoder registered in the test can write
     * it.
     */
    static final class Point {
        final int x;
        final String label;

        Point(int x, String label) {
            this.x = x;
            this.label = label;
        }
    }

    enum Color { RED }

    @Test
    public void encodesThroughTheRegisteredEncoders() {
        JsonEncoderConfig config = new JsonEncoderConfig();
        // Fields appear in the JSON in the order the encoder adds them, x then label.
        ObjectEncoder<Point> pointEncoder = (p, ctx) -> {
            ctx.add(FieldDescriptor.of("x"), p.x);
            ctx.add(FieldDescriptor.of("label"), p.label);
        };
        config.registerEncoder(Point.class, pointEncoder);
        // A LinkedHashMap keeps insertion order, so the keys come out in the order the expected
        // string lists them.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("points", Arrays.asList(new Point(1, "a"), new Point(2, null)));
        map.put("at", new Date(0));
        map.put("color", Color.RED);
        map.put("bytes", new byte[] {1, 2});

        // The Date at epoch 0 becomes an ISO-8601 UTC string with milliseconds, the enum becomes
        // its name, and the bytes {1, 2} become the Base64 text "AQI=".
        assertEquals("{\"points\":[{\"x\":1,\"label\":\"a\"},{\"x\":2,\"label\":null}],"
                        + "\"at\":\"1970-01-01T00:00:00.000Z\",\"color\":\"RED\",\"bytes\":\"AQI=\"}",
                new JsonEncoder(config).encodeToString(map));

        // The flag is read when a new JsonEncoder is built, so the null label is left out of this
        // encoding.
        config.ignoreNullValues = true;
        assertEquals("{\"x\":2}", new JsonEncoder(config).encodeToString(new Point(2, null)));
    }

    @Test(expected = EncodingException.class)
    public void refusesAnUnknownTypeAndNonStringKeys() {
        JsonEncoder encoder = new JsonEncoder(new JsonEncoderConfig());
        try {
            encoder.encodeToString(new Point(1, "a"));
        } catch (EncodingException e) {
            // The first call throws for the unregistered Point. This second call must throw as
            // well, because its Integer key is not a String; if it did not, no exception would
            // leave the method and the test would fail.
            encoder.encodeToString(java.util.Collections.singletonMap(1, "a"));
        }
    }
}
