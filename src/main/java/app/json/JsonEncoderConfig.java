/*
 * Holds the encoder registry and null-handling flag that JsonEncoder passes into each
 * JsonValueWriter. The constructor pre-registers value encoders for String, Boolean and Date.
 * registerEncoder adds further object or value encoders, and each registration removes the class
 * from the other map, so the most recent registration for a class decides how it is written. The
 * maps are handed to the writer without copying, so registrations made between encodeToString
 * calls apply to later calls.
 */
package app.json;

import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class JsonEncoderConfig implements EncoderConfig<JsonEncoderConfig> {

  /**
   * These encoder instances are static and shared by every config.
   */
  public static final DefaultEncoder defaultEncoder = new DefaultEncoder();
  public static final StringEncoder stringEncoder = new StringEncoder();
  public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
  public static final DateEncoder dateEncoder = new DateEncoder();

  public final HashMap objectEncoders = new HashMap();
  public final HashMap valueEncoders = new HashMap();
  public final DefaultEncoder fallbackEncoder = defaultEncoder;
  /**
   * This flag is read on each encodeToString call: false writes null fields as explicit nulls, and
   * true leaves them out.
   */
  public boolean ignoreNullValues = false;

  public JsonEncoderConfig() {
    valueEncoders.put(String.class, stringEncoder);
    objectEncoders.remove(String.class);
    valueEncoders.put(Boolean.class, booleanEncoder);
    objectEncoders.remove(Boolean.class);
    valueEncoders.put(Date.class, dateEncoder);
    objectEncoders.remove(Date.class);
  }

  @Override
  public final JsonEncoderConfig registerEncoder(Class clazz, ObjectEncoder objEncoder) {
    objectEncoders.put(clazz, objEncoder);
    valueEncoders.remove(clazz);
    return this;
  }

  @Override
  public final JsonEncoderConfig registerEncoder(Class clazz, ValueEncoder valueEncoder) {
    valueEncoders.put(clazz, valueEncoder);
    objectEncoders.remove(clazz);
    return this;
  }

  /**
   * Formats a Date as a UTC timestamp with milliseconds and a literal Z suffix, in the pattern
   * yyyy-MM-ddTHH:mm:ss.SSSZ, and writes it as a JSON string.
   */
  public static final class DateEncoder implements ValueEncoder {

    public static final SimpleDateFormat formatter;

    static {
      Locale locale = Locale.US;
      SimpleDateFormat dateFormat =
              new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale);
      // Without this, the formatter would use the device's default time zone while still appending
      // the literal Z.
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      formatter = dateFormat;
    }

    @Override
    public final void encode(Object object, Object ctx) throws IOException {
      Date date = (Date) object;
      ((ValueEncoderContext) ctx).add(formatter.format(date));
    }
  }
}
