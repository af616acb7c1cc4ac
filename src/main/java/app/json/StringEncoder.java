/*
 * Writes a String as a JSON string through the value context; a non-String value throws
 * ClassCastException.
 */
package app.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {

  @Override
  public final void encode(Object value, Object ctx) throws IOException {
    ((ValueEncoderContext) ctx).add((String) value);
  }
}
