/*
 * Plugs Gson into Retrofit: for each body type Retrofit asks about, the factory resolves a Gson
 * type adapter and wraps it, with the shared Gson instance, in a request or response converter.
 */
package app.json2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        // The adapter is looked up once per type here, so each later conversion only runs the
        // adapter.
        return new GsonRequestBodyConverter(gson, gson.getAdapter(typeToken));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        return new GsonResponseBodyConverter(gson, gson.getAdapter(typeToken));
    }
}
