/*
 * Rejects any value whose class has no registered encoder, failing the encode call with an
 * EncodingException that names the value's class instead of writing anything.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * The fallback for a class that has no registered encoder: such a value can't be written.
 */
public final class DefaultEncoder implements ObjectEncoder<Object> {

  @Override
  public final void encode(Object value, ObjectEncoderContext ctx) {
    throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
  }
}
