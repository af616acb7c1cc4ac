package app.json2;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.nio.charset.Charset;

import m7.d_2;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The reader is stored on the body, so a second conversion of the same body reuses it
        // instead of building another.
        ResponseBody.a_2 reader = value.a;
        if (reader == null) {
            BufferedSource source = value.source();
            MediaType contentType = value.contentType();
            Charset charset;
            if (contentType != null) {
                charset = p7.a_2.b;
                String[] strArr = contentType.c;
                Intrinsics.checkNotNullParameter(strArr, "<this>");
                Object rangeCompanion = m7.f_2.d;
                int length = strArr.length - 1;
                // Walk the parameter name/value pairs looking for the charset
                d_2 progression = i4.d_2.d(new m7.f_2(0, length, 1), 2);
                int i = progression.a;
                int last = progression.b;
                int step = progression.c;
                String charsetName;
                l1: {
                    // An empty parameter array gives last = -1 with i = 0, so the loop is skipped
                    // and no charset name is found.
                    if (step >= 0 ? i <= last : i >= last) {
                        while (true) {
                            if (p7.i_2.g(strArr[i], "charset")) {
                                charsetName = strArr[i + 1];
                                break l1;
                            }
                            if (i == last) {
                                break;
                            }
                            i += step;
                        }
                    }
                    charsetName = null;
                }
                if (charsetName != null) {
                    // Illegal and unsupported names both throw IllegalArgumentException
                    // subclasses, so either one leaves the charset unchanged.
                    try {
                        charset = Charset.forName(charsetName);
                    } catch (IllegalArgumentException e) {
                        // Unknown charset: keep the default
                    }
                }
                if (charset == null) {
                    charset = p7.a_2.b;
                }
            } else {
                charset = p7.a_2.b;
            }
            reader = new ResponseBody.a_2(source, charset);
            value.a = reader;
        }
        this.gson.getClass();
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.b = false;
        T result;
        try {
            result = this.adapter.read(jsonReader);
            // Trailing content after the first value is rejected rather than silently ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed whether reading succeeds or throws, so its connection is released
            // on failure too.
            value.close();
        }
        return result;
    }
}
