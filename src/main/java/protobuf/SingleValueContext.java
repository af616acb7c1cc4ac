/*
 * Bridges the ValueEncoder API to ProtobufEncoder: a value encoder receives this context and
 * writes exactly one string, number, boolean or byte array. That value is sent to the encoder
 * under the field and skipDefault set just before the call. ProtobufEncoder owns one instance and
 * resets encoded, field and skipDefault before every value-encoder call, so these fields describe
 * only the current call.
 */
package protobuf;

import java.io.IOException;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

public final class SingleValueContext implements ValueEncoderContext {
    public final ProtobufEncoder encoder;
    public FieldDescriptor field;
    /**
     * Set by the first add; only ProtobufEncoder's reset clears it again.
     */
    public boolean encoded = false;
    public boolean skipDefault = false;

    public SingleValueContext(ProtobufEncoder protobufEncoder) {
        this.encoder = protobufEncoder;
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        // A second add in the same call throws before anything is written.
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        // The flag is set before encoding, so the context counts as used even if the write throws.
        this.encoded = true;
        // Routed through encodeValue, so an empty string is dropped when skipDefault is set.
        this.encoder.encodeValue(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        // Written as a varint 1 or 0, with false skipped when skipDefault is set.
        this.encoder.encodeVarintField(this.field, value ? 1 : 0, this.skipDefault);
        return this;
    }

    @Override
    public final ValueEncoderContext add(float value) throws IOException {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        // The boxed float takes the Float branch, wire type 5.
        this.encoder.encodeValue(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    public final ValueEncoderContext add(double value) throws IOException {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        // Written as a fixed 64-bit double.
        this.encoder.encodeDouble(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    public final ValueEncoderContext add(int value) throws IOException {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        // Written as a 32-bit varint, so a negative int takes five bytes.
        this.encoder.encodeVarintField(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    public final ValueEncoderContext add(long value) throws IOException {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        // The boxed long takes the Number branch and is written as a 64-bit varint.
        this.encoder.encodeValue(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    public final ValueEncoderContext add(byte[] bytes) throws IOException {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        // Written length-delimited, with an empty array dropped when skipDefault is set.
        this.encoder.encodeValue(this.field, bytes, this.skipDefault);
        return this;
    }
}
