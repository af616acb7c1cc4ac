/*
 * Turns an object into a JSON request body: the adapter writes it through a Gson JsonWriter into
 * an in-memory okio buffer, whose bytes then become a body tagged as UTF-8 JSON.
 */
package app.json2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE;
    public final TypeAdapter<T> adapter;
    public final Gson gson;
    public static final Charset UTF_8;

    static {
        MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Charset charset = UTF_8;
        // Serialize the value into an in-memory buffer
        Buffer buffer = new Buffer();
        // The writer's charset must match the charset named in MEDIA_TYPE, or the receiver would
        // decode the bytes wrongly.
        Writer outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), charset);
        JsonWriter jsonWriter = gson.newJsonWriter(outputStreamWriter);
        this.adapter.write(jsonWriter, value);
        // Closing flushes characters still held in the OutputStreamWriter into the buffer; reading
        // the buffer before this could give a truncated body.
        jsonWriter.close();
        ByteString content = buffer.readByteString();
        return RequestBody.Companion.create(content, MEDIA_TYPE);
    }
}
