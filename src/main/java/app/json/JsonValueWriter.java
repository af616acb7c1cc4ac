/*
 * Writes Java values as JSON text through an android.util.JsonWriter, acting as both the object
 * context and the value context handed to Firebase encoders. encodeValue chooses a representation
 * by runtime type and recurses into arrays, collections and maps. For other objects it consults
 * the registered encoder maps, whose encoders call back into the add methods here to emit fields
 * or scalar values. encodeField writes a property name and then its value, honoring
 * ignoreNullValues. All output goes to one JsonWriter, so callers must follow its nesting rules:
 * names only inside an object, and every begin matched by an end.
 */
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

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
  public final JsonWriter writer;
  /**
   * Lookups use the exact runtime class, so a subclass of a registered type does not match its
   * parent's encoder and falls through to later checks.
   */
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  /**
   * Value encoders emit a single scalar through the add methods; like object encoders, they are
   * matched by exact class.
   */
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  /**
   * Takes any object that reaches the end of encodeValue without a match, and is called between
   * beginObject and endObject.
   */
  public final ObjectEncoder<Object> fallbackEncoder;
  /**
   * When true, encodeField skips both the name and the value of a null field; the primitive add
   * overloads always write.
   */
  public final boolean ignoreNullValues;
  /**
   * checkOpen tests this flag before most writes.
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

  /**
   * Writes a name/value pair into the object that is currently open; ignoreNullValues plays no
   * part, because a primitive cannot be null.
   */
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

  /**
   * Routes through encodeField, so null handling and recursive encoding apply; with
   * ignoreNullValues true, a null value writes nothing, not even the name.
   */
  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
    encodeField(value, field.getName());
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
    // The float is widened to double so that it follows the same path as a double value.
    return add(field, (double) value);
  }

  @Override
  public final ObjectEncoderContext add(String name, Object value) throws IOException {
    return encodeField(value, name);
  }

  @Override
  public final ObjectEncoderContext add(String name, double value) throws IOException {
    // The String-name overloads wrap the name with FieldDescriptor.of and reuse the descriptor
    // overloads.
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
  public final ObjectEncoderContext inline(Object value) throws IOException {
    // Opens no braces, so the encoder's fields land in the object the caller already has open. A
    // value encoder registered for the class is not consulted here, so the fallback handles such a
    // class instead.
    ObjectEncoder objEncoder = objectEncoders.get(value.getClass());
    (objEncoder != null ? objEncoder : fallbackEncoder).encode(value, this);
    return this;
  }

  @Override
  public final ObjectEncoderContext nested(String name) throws IOException {
    // Any encoder that asks for a nested context fails with EncodingException, so nested values
    // have to be written through add(name, Object).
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
    // The int is widened to long and written with the same digits; for example, 7 writes 7.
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
    // Goes through encodeValue, so a byte array becomes a Base64 string with no line breaks; for
    // example, {1, 2, 3} writes "AQID", and null writes JSON null.
    encodeValue(bytes);
    return this;
  }

  /**
   * Type tests run in a fixed order and the first match wins: null, Number, arrays, Collection,
   * Map, registered object encoder, registered value encoder, Enum, and then the fallback. Because
   * Number is tested before the encoder maps, an encoder registered for Integer or another Number
   * class is never reached from here.
   */
  public final JsonValueWriter encodeValue(Object value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return this;
    }

    if (value instanceof Number) {
      writer.value((Number) value);
      return this;
    }

    if (value.getClass().isArray()) {
      // byte[] is the only array written as a single scalar; every other array becomes a JSON
      // array.
      if (value instanceof byte[]) {
        checkOpen();
        writer.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        return this;
      } else {
        writer.beginArray();
        // Primitive arrays are written element by element without boxing; for example, int[]{1, 2}
        // writes [1,2], and an empty array writes [].
        if (value instanceof int[]) {
          for (int element : (int[]) value) {
            writer.value(element);
          }
        } else if (value instanceof long[]) {
          for (long element : (long[]) value) {
            checkOpen();
            writer.value(element);
          }
        } else if (value instanceof double[]) {
          for (double element : (double[]) value) {
            writer.value(element);
          }
        } else if (value instanceof boolean[]) {
          for (boolean element : (boolean[]) value) {
            writer.value(element);
          }
        } else if (value instanceof Number[]) {
          for (Number element : (Number[]) value) {
            encodeValue(element);
          }
        } else {
          for (Object element : (Object[]) value) {
            encodeValue(element);
          }
        }

        writer.endArray();
        return this;
      }
    }

    if (value instanceof Collection) {
      Collection collection = (Collection) value;
      writer.beginArray();
      // Elements are written in the collection's own iteration order.
      for (Object element : collection) {
        encodeValue(element);
      }
      writer.endArray();
      return this;
    }

    if (value instanceof Map) {
      Map map = (Map) value;
      writer.beginObject();
      // Each entry becomes a property. The cast to String turns a non-String key into an
      // EncodingException naming the key and its class; for example, key 5 is reported with type
      // java.lang.Integer.
      for (Object entryObj : map.entrySet()) {
        Map.Entry entry = (Map.Entry) entryObj;
        Object key = entry.getKey();
        try {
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

    Class<?> clazz = value.getClass();
    ObjectEncoder objEncoder = objectEncoders.get(clazz);
    if (objEncoder != null) {
      // Unlike inline, this branch wraps a registered object encoder's output in its own braces,
      // so the value becomes a nested JSON object.
      writer.beginObject();
      objEncoder.encode(value, this);
      writer.endObject();
      return this;
    }

    Class<?> valueClass = value.getClass();
    ValueEncoder valueEncoder = valueEncoders.get(valueClass);

    if (valueEncoder != null) {
      // A value encoder writes one scalar; for example, a Date becomes a formatted string through
      // DateEncoder.
      valueEncoder.encode(value, this);
      return this;
    }

    // Enums that implement JsonEnum are written as their numeric code, and other enums by name();
    // a constant whose getCode returns 3 writes 3, while a plain constant RED writes "RED".
    if (value instanceof Enum) {
      if (value instanceof JsonEnum) {
        int enumCode = ((JsonEnum) value).getCode();
        checkOpen();
        writer.value(enumCode);
      } else {
        String enumName = ((Enum) value).name();
        checkOpen();
        writer.value(enumName);
      }
      return this;
    }

    // An unmatched object is written as a JSON object, with the fallback encoder filling in its
    // fields.
    writer.beginObject();
    fallbackEncoder.encode(value, (ObjectEncoderContext) this);
    writer.endObject();
    return this;
  }

  /**
   * With ignoreNullValues false, a null value still gets its name followed by null, as in
   * {"a":null}; with true the pair is left out entirely, giving {}.
   */
  public final JsonValueWriter encodeField(Object value, String name) throws IOException {
    if (ignoreNullValues) {
      if (value != null) {
        checkOpen();
        writer.name(name);
        encodeValue(value);
      }
    } else {
      checkOpen();
      writer.name(name);
      if (value != null) {
        encodeValue(value);
      } else {
        writer.nullValue();
      }
    }
    return this;
  }

  /**
   * Throws IllegalStateException when open is false; callers invoke it before writing.
   */
  public final void checkOpen() {
    if (!open) {
      throw new IllegalStateException(
              "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }
}
