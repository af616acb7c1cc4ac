/*
 * Checks that ProtobufEncoder writes protobuf wire bytes. encode() registers object encoders that
 * write Order and Customer as nested messages field by field. Currency goes through a value
 * encoder that writes its code as a single value in place of a message. Any other type reaches a
 * fallback that throws EncodingException. The top-level message is written with inline() into a
 * byte stream, and the tests compare its exact bytes.
 */
package protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtobufEncoderTest {

    static final class Customer {
        final String name;

        Customer(String name) {
            this.name = name;
        }
    }

    static final class Currency {
        final String code;

        Currency(String code) {
            this.code = code;
        }
    }

    static final class Order {
        final int id;
        final Customer customer;
        final List<String> items;
        final Map<String, Integer> prices;
        final Currency currency;

        Order(int id, Customer customer, List<String> items, Map<String, Integer> prices, Currency currency) {
            this.id = id;
            this.customer = customer;
            this.items = items;
            this.prices = prices;
            this.currency = currency;
        }
    }

    /**
     * The AtProtobuf tag is the field number; each key byte is (tag << 3) | wire type, e.g. tag 2
     * with length-delimited type 2 gives 0x12.
     */
    private static FieldDescriptor field(String name, int tag) {
        return FieldDescriptor.builder(name).withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    private static byte[] encode(Object message) throws Exception {
        Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
        ObjectEncoder<Order> orderEncoder = (order, ctx) -> {
            ctx.add(field("id", 1), order.id);
            ctx.add(field("customer", 2), order.customer);
            ctx.add(field("items", 3), order.items);
            ctx.add(field("prices", 4), order.prices);
            ctx.add(field("currency", 5), order.currency);
        };
        ObjectEncoder<Customer> customerEncoder = (customer, ctx) -> ctx.add(field("name", 1), customer.name);
        objectEncoders.put(Order.class, orderEncoder);
        objectEncoders.put(Customer.class, customerEncoder);
        Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
        ValueEncoder<Currency> currencyEncoder = (currency, ctx) -> ctx.add(currency.code);
        valueEncoders.put(Currency.class, currencyEncoder);
        ObjectEncoder<Object> fallback = (o, ctx) -> {
            throw new EncodingException("No encoder for " + o.getClass());
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ProtobufEncoder(out, objectEncoders, valueEncoders, fallback).inline(message);
        return out.toByteArray();
    }

    /**
     * Takes ints so values above 0x7F, such as 0x96, can be written without casts; the cast keeps
     * the low 8 bits.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void writesNestedRepeatedAndMapFieldsAsWireBytes() throws Exception {
        Map<String, Integer> prices = new LinkedHashMap<>();
        prices.put("x", 3);
        Order order = new Order(150, new Customer("Al"), Arrays.asList("a", "b"), prices, new Currency("EUR"));

        // Trace for the id: 150 is 0x96 as a varint. Its low 7 bits 0x16 are written with the
        // continuation bit as 0x96, then 150 >> 7 = 1. Each list item gets its own 0x1a key. The
        // map entry is a nested message with key as tag 1 (0x0a) and value as tag 2 (0x10).
        assertArrayEquals(bytes(
                0x08, 0x96, 0x01,                        // 1: varint 150
                0x12, 0x04, 0x0a, 0x02, 'A', 'l',        // 2: customer { 1: "Al" }
                0x1a, 0x01, 'a', 0x1a, 0x01, 'b',        // 3: "a", 3: "b"
                0x22, 0x05, 0x0a, 0x01, 'x', 0x10, 0x03, // 4: entry { key "x", value 3 }
                0x2a, 0x03, 'E', 'U', 'R'),              // 5: currency through its value encoder
                encode(order));
    }

    @Test
    public void leavesOutDefaultsAndEmptyMessages() throws Exception {
        // Every field holds its default: 0, a customer whose only field is "", empty list and map,
        // and a null currency.
        Order order = new Order(0, new Customer(""), Collections.emptyList(), Collections.emptyMap(), null);

        // Zero bytes means the empty nested customer is left out as well, not written with length
        // 0.
        assertEquals(0, encode(order).length);
    }
}
