/*
 * Turns an object into a JSON string. Each call builds a new JsonValueWriter over a StringWriter,
 * using the config's encoder maps, fallback encoder and null setting, then encodes the value and
 * flushes the writer.
 */
package app.json;

import java.io.IOException;
import java.io.StringWriter;

public final class JsonEncoder {

  public final JsonEncoderConfig config;

  public JsonEncoder(JsonEncoderConfig config) {
    this.config = config;
  }

  public final String encodeToString(Object value) {
    StringWriter strWriter = new StringWriter();
    try {
      JsonValueWriter valueWriter =
              new JsonValueWriter(
                      strWriter,
                      config.objectEncoders,
                      config.valueEncoders,
                      config.fallbackEncoder,
                      config.ignoreNullValues);
      valueWriter.encodeValue(value);
      valueWriter.checkOpen();
      // Flushing pushes everything the JsonWriter has produced into the StringWriter before its
      // text is read.
      valueWriter.writer.flush();
    } catch (IOException e) {
      // Ignored here.
    }

    // After an IOException, the text written up to that point is returned.
    return strWriter.toString();
  }
}
