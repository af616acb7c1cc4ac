/*
 * Checks that GsonConverterFactory writes request bodies and reads response bodies. Each test
 * queues one canned reply on a local MockWebServer, calls the one-method Service through Retrofit,
 * then inspects the recorded request and the parsed reply. setUp must start the server before its
 * URL goes to the Retrofit builder, and tearDown shuts it down so no test sees another's queue.
 */
package app.json2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GsonConverterFactoryTest {

    /**
     * Gson maps the JSON keys name and count onto these package-private fields by reflection, so
     * renaming a field changes the JSON the assertions expect.
     */
    static final class Item {
        String name;
        int count;
    }

    interface Service {
        @POST("items")
        Call<Item> post(@Body Item item);
    }

    private final MockWebServer server = new MockWebServer();
    private Service service;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The Gson instance is lenient, so two top-level values would parse;
        // refusesTrailingContent shows that the converter still rejects anything after the first
        // value.
        service = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(new GsonConverterFactory(new GsonBuilder().setLenient().create()))
                .build()
                .create(Service.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void writesTheRequestAndReadsTheResponseThroughGson() throws Exception {
        // In ISO-8859-1 the é is one byte, so the reply only decodes to café if the converter
        // follows the charset in the Content-Type header instead of assuming UTF-8.
        server.enqueue(new MockResponse()
                .setHeader("Content-Type", "application/json; charset=ISO-8859-1")
                .setBody(new okio.Buffer().writeString("{\"name\":\"caf\u00e9\",\"count\":3}",
                        java.nio.charset.StandardCharsets.ISO_8859_1)));
        Item item = new Item();
        item.name = "\u00fcber";
        item.count = 2;

        Item answer = service.post(item).execute().body();

        RecordedRequest request = server.takeRequest();
        // The request is labelled UTF-8 even though the reply used another charset.
        assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"));
        // Reading the bytes back as UTF-8 and getting über shows that the body was encoded to
        // match its header.
        assertEquals("{\"name\":\"\u00fcber\",\"count\":2}", request.getBody().readUtf8());
        assertEquals("caf\u00e9", answer.name);
        assertEquals(3, answer.count);
    }

    @Test
    public void refusesTrailingContent() throws Exception {
        // A second JSON value, {}, follows the object after a space.
        server.enqueue(new MockResponse().setBody("{\"name\":\"a\"} {}"));
        try {
            service.post(new Item()).execute();
            fail();
        } catch (JsonIOException e) {
            // JsonIOException is unchecked, so it reaches the caller straight from execute().
            assertTrue(e.getMessage().contains("not fully consumed"));
        }
    }
}
