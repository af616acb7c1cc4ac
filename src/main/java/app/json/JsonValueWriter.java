package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes any value as JSON. Check order: null, Number, arrays, Collection, Map, object encoders,
 * value encoders, Enum, then the fallback. An encoder registered for a Number, Collection or Map
 * class is therefore never reached.
 */
public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
  public final JsonWriter writer;
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  public final ObjectEncoder<Object> fallbackEncoder;
  public final boolean ignoreNullValues;
  /**
   * checkOpen throws once this is false.
   */
  public final boolean open;

  public JsonValueWriter(
          Writer writer,
          HashMap objEncoders,
          HashMap valueEncoders,
          DefaultEncoder fallbackEncoder,
          boolean ignoreNullValues) {
    open = true;
    this.writer = new JsonWriter(writer);
    this.objectEncoders = objEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
    String name = field.getName();
    checkOpen();
    writer.name(name);
    checkOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
    String name = field.getName();
    checkOpen();
    writer.name(name);
    checkOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
    String name = field.getName();
    checkOpen();
    writer.name(name);
    checkOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
    String name = field.getName();
    checkOpen();
    writer.name(name);
    checkOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
    encodeField(obj, field.getName());
    return this;
  }

  @Override
  public final ValueEncoderContext add(String value) throws IOException {
    checkOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ValueEncoderContext add(boolean value) throws IOException {
    checkOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
    return add(field, (double) value);
  }

  @Override
  public final ObjectEncoderContext add(String name, Object obj) throws IOException {
    return encodeField(obj, name);
  }

  @Override
  public final ObjectEncoderContext add(String name, double value) throws IOException {
    return add(FieldDescriptor.of(name), value);
  }

  @Override
  public final ObjectEncoderContext add(String name, int value) throws IOException {
    return add(FieldDescriptor.of(name), value);
  }

  @Override
  public final ObjectEncoderContext add(String name, long value) throws IOException {
    return add(FieldDescriptor.of(name), value);
  }

  @Override
  public final ObjectEncoderContext add(String name, boolean value) throws IOException {
    return add(FieldDescriptor.of(name), value);
  }

  /**
   * The object's fields are written into the object that is open now.
   */
  @Override
  public final ObjectEncoderContext inline(Object obj) throws IOException {
    ObjectEncoder objEncoder = objectEncoders.get(obj.getClass());
    (objEncoder != null ? objEncoder : fallbackEncoder).encode(obj, this);
    return this;
  }

  @Override
  public final ObjectEncoderContext nested(String name) throws IOException {
    throw new EncodingException("nested contexts are not supported");
  }

  @Override
  public final ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
    return nested(field.getName());
  }

  @Override
  public final ValueEncoderContext add(float value) throws IOException {
    return add((double) value);
  }

  @Override
  public final ValueEncoderContext add(double value) throws IOException {
    checkOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ValueEncoderContext add(int value) throws IOException {
    return add((long) value);
  }

  @Override
  public final ValueEncoderContext add(long value) throws IOException {
    checkOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ValueEncoderContext add(byte[] bytes) throws IOException {
    encodeValue(bytes);
    return this;
  }

  /**
   * A top-level null is always written as null, whatever ignoreNullValues says.
   */
  public final JsonValueWriter encodeValue(Object obj) throws IOException {
    if (obj == null) {
      writer.nullValue();
      return this;
    }

    if (obj instanceof Number) {
      // JsonWriter rejects NaN and infinite values with IllegalArgumentException unless it is
      // lenient.
      writer.value((Number) obj);
      return this;
    }

    if (obj.getClass().isArray()) {
      if (obj instanceof byte[]) {
        checkOpen();
        // Flag 2 is Base64.NO_WRAP, so the string contains no line breaks.
        writer.value(Base64.encodeToString((byte[]) obj, 2));
        return this;
      } else {
        writer.beginArray();
        if (obj instanceof int[]) {
          for (int element : (int[]) obj) {
            writer.value(element);
          }
        } else if (obj instanceof long[]) {
          for (long element : (long[]) obj) {
            checkOpen();
            writer.value(element);
          }
        } else if (obj instanceof double[]) {
          for (double element : (double[]) obj) {
            writer.value(element);
          }
        } else if (obj instanceof boolean[]) {
          for (boolean element : (boolean[]) obj) {
            writer.value(element);
          }
        } else if (obj instanceof Number[]) {
          for (Number element : (Number[]) obj) {
            encodeValue(element);
          }
        } else {
          for (Object element : (Object[]) obj) {
            encodeValue(element);
          }
        }

        writer.endArray();
        return this;
      }
    }

    if (obj instanceof Collection) {
      Collection collection = (Collection) obj;
      writer.beginArray();
      for (Object element : collection) {
        encodeValue(element);
      }
      writer.endArray();
      return this;
    }

    if (obj instanceof Map) {
      Map map = (Map) obj;
      writer.beginObject();
      // Values go through encodeField, so null map values follow ignoreNullValues too.
      for (Object entryObj : map.entrySet()) {
        Map.Entry entry = (Map.Entry) entryObj;
        Object key = entry.getKey();
        try {
          // A non-String key fails the cast and is reported as an EncodingException.
          String fieldName = (String) key;
          encodeField(entry.getValue(), fieldName);
        } catch (ClassCastException e) {
          throw new EncodingException(
                  String.format(
                          "Only String keys are currently supported in maps, got %s of type %s instead.",
                          key, key.getClass()),
                  e);
        }
      }
      writer.endObject();
      return this;
    }

    Class<?> clazz = obj.getClass();
    ObjectEncoder objEncoder = objectEncoders.get(clazz);
    if (objEncoder != null) {
      // The object encoder writes only fields; the braces are written here.
      writer.beginObject();
      objEncoder.encode(obj, this);
      writer.endObject();
      return this;
    }

    Class<?> clazz1 = obj.getClass();
    ValueEncoder klassValueEncoder = valueEncoders.get(clazz1);

    if (klassValueEncoder != null) {
      // A value encoder must write exactly one value and no braces.
      klassValueEncoder.encode(obj, this);
      return this;
    }

    if (obj instanceof Enum) {
      // JsonEnum constants are written as their int code, others as name(). Renaming a plain
      // constant changes the output.
      if (obj instanceof JsonEnum) {
        int enumCode = ((JsonEnum) obj).getCode();
        checkOpen();
        writer.value(enumCode);
      } else {
        String enumName = ((Enum) obj).name();
        checkOpen();
        writer.value(enumName);
      }
      return this;
    }

    // Anything unmatched is written as an object filled by the fallback encoder.
    writer.beginObject();
    fallbackEncoder.encode(obj, (ObjectEncoderContext) this);
    writer.endObject();
    return this;
  }

  public final JsonValueWriter encodeField(Object obj, String name) throws IOException {
    // With ignoreNullValues set, a null field is dropped entirely, name included. Otherwise it is
    // written as name: null.
    if (ignoreNullValues) {
      if (obj != null) {
        checkOpen();
        writer.name(name);
        encodeValue(obj);
      }
    } else {
      checkOpen();
      writer.name(name);
      if (obj != null) {
        encodeValue(obj);
      } else {
        writer.nullValue();
      }
    }
    return this;
  }

  public final void checkOpen() {
    if (!open) {
      throw new IllegalStateException(
              "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }
}
