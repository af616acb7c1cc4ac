/*
 * Serializes objects into protobuf wire format by dispatching each field on its value's runtime
 * type. inline starts at a top-level object and hands this encoder to that class's ObjectEncoder,
 * which calls the add overloads back. encodeValue then routes each value to a varint, fixed
 * 64-bit, fixed 32-bit, length-delimited, nested-message or per-type encoder. A nested message is
 * encoded twice, first into a counting stream to learn its length and then into out, so an encoder
 * must produce the same bytes both times. out is swapped during the measuring pass and restored
 * afterwards, and a single SingleValueContext is reused for every value-encoder call.
 */
package protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Writes values in protobuf wire format to out. When the skip flag skipDefault is set, zero, empty and false
 * values write nothing.
 */
public final class ProtobufEncoder implements ObjectEncoderContext {
    /**
     * Used for every string's bytes, so length prefixes count UTF-8 bytes.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Field 1 and field 2 of each map-entry message, which MapEntryEncoder writes through.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR = FieldDescriptor.builder("key").withProperty(new ProtobufAnnotation(1)).build();
    public static final FieldDescriptor VALUE_DESCRIPTOR = FieldDescriptor.builder("value").withProperty(new ProtobufAnnotation(2)).build();
    public static final MapEntryEncoder MAP_ENTRY_ENCODER = new MapEntryEncoder();
    /**
     * Current destination for every write. encodeNested briefly points it at a counting stream, so
     * all writing goes through this field rather than a saved reference.
     */
    public OutputStream out;
    /**
     * Looked up by exact runtime class, so a subclass with no entry of its own does not match its
     * parent's encoder.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Used by encodeValue for objects that match no other rule; they are written as nested
     * messages.
     */
    public final ObjectEncoder<Object> fallbackEncoder;
    /**
     * Reused for all value-encoder calls; encodeValue resets its flags before each one.
     */
    public final SingleValueContext context = new SingleValueContext(this);

    public ProtobufEncoder(ByteArrayOutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * A field whose descriptor lacks a Protobuf property throws EncodingException here rather than
     * being written untagged.
     */
    public static int getTag(FieldDescriptor fieldDescriptor) {
        Protobuf protobuf = fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return protobuf.tag();
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        // Zero is skipped because skipDefault is passed as true.
        encodeVarintField(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        // A zero long writes nothing. Otherwise the key uses wire type 0 and the value follows as
        // a 64-bit varint: tag 3 with value 300 writes 0x18, 0xAC, 0x02.
        if (value != 0) {
            writeVarint32(getTag(fieldDescriptor) << 3);
            writeVarint64(value);
        }
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        encodeVarintField(fieldDescriptor, value ? 1 : 0, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException {
        encodeDouble(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        encodeValue(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, float value) throws IOException {
        // The float is boxed and takes encodeValue's Float branch, wire type 5.
        encodeValue(fieldDescriptor, value, true);
        return this;
    }

    // A bare name carries no @Protobuf config, so these throw from getTag unless a value is skipped.
    @Override
    public final ObjectEncoderContext add(String name, Object value) throws IOException {
        return add(FieldDescriptor.of(name), value);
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
     * Writes value's fields straight into out, without a tag or length: the top-level message.
     */
    @Override
    public final ObjectEncoderContext inline(Object value) throws IOException {
        // A null top-level value writes nothing.
        if (value == null) {
            return this;
        }
        // Unlike encodeValue, there is no value-encoder or fallback lookup here; a class without
        // an object encoder throws.
        ObjectEncoder objectEncoder = this.objectEncoders.get(value.getClass());
        if (objectEncoder == null) {
            throw new EncodingException("No encoder for " + value.getClass());
        }
        objectEncoder.encode(value, this);
        return this;
    }

    @Override
    public final ObjectEncoderContext nested(String name) throws IOException {
        return nested(FieldDescriptor.of(name));
    }

    @Override
    public final ObjectEncoderContext nested(FieldDescriptor fieldDescriptor) throws IOException {
        // Any nested call fails; nesting happens only through encodeNested.
        throw new EncodingException("nested() is not implemented for protobuf encoding.");
    }

    /**
     * A negative value is written as an unsigned 32-bit varint and takes five bytes.
     */
    public final void encodeVarintField(FieldDescriptor fieldDescriptor, int value, boolean skipDefault) throws IOException {
        // The skip check comes before the descriptor lookup, so a skipped zero never needs a
        // Protobuf property.
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf protobuf = fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        // The key is the tag shifted left three bits with wire type 0 in the low bits, so tag 1
        // gives the byte 0x08.
        writeVarint32(protobuf.tag() << 3);
        writeVarint32(value);
    }

    public final void encodeDouble(FieldDescriptor fieldDescriptor, double value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0.0d) {
            return;
        }
        // Wire type 1 marks a fixed 64-bit value, followed by the eight little-endian bytes of the
        // double.
        writeVarint32((getTag(fieldDescriptor) << 3) | 1);
        this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
    }

    public final void encodeValue(FieldDescriptor fieldDescriptor, Object value, boolean skipDefault) throws IOException {
        // Null is never written, whatever skipDefault is.
        if (value == null) {
            return;
        }
        if (value instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) value;
            if (skipDefault && charSequence.length() == 0) {
                return;
            }
            // Wire type 2 marks a length-delimited value. The length is the UTF-8 byte count, so
            // the one-character string "é" gets length 2.
            writeVarint32((getTag(fieldDescriptor) << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            this.out.write(bytes);
            return;
        }
        if (value instanceof Collection) {
            // Each element becomes its own field with the same tag, as a repeated field.
            // skipDefault is false, so zero or empty elements are kept, while an empty collection
            // writes nothing.
            Iterator it = ((Collection) value).iterator();
            while (it.hasNext()) {
                encodeValue(fieldDescriptor, it.next(), false);
            }
            return;
        }
        if (value instanceof Map) {
            Iterator it = ((Map) value).entrySet().iterator();
            while (it.hasNext()) {
                // Each entry is written as a nested key/value message with skipDefault false, so
                // even an entry that encodes to nothing gets a zero length prefix.
                encodeNested(MAP_ENTRY_ENCODER, fieldDescriptor, (Map.Entry) it.next(), false);
            }
            return;
        }
        if (value instanceof Double) {
            encodeDouble(fieldDescriptor, ((Double) value).doubleValue(), skipDefault);
            return;
        }
        if (value instanceof Float) {
            float floatValue = ((Float) value).floatValue();
            if (skipDefault && floatValue == 0.0f) {
                return;
            }
            // Wire type 5 marks a fixed 32-bit value, followed by four little-endian bytes.
            writeVarint32((getTag(fieldDescriptor) << 3) | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            return;
        }
        if (value instanceof Number) {
            // Any other Number is widened to long, so a negative Integer takes ten bytes here,
            // against five through encodeVarintField.
            long longValue = ((Number) value).longValue();
            if (skipDefault && longValue == 0) {
                return;
            }
            Protobuf protobuf = fieldDescriptor.getProperty(Protobuf.class);
            if (protobuf == null) {
                throw new EncodingException("Field has no @Protobuf config");
            }
            writeVarint32(protobuf.tag() << 3);
            writeVarint64(longValue);
            return;
        }
        if (value instanceof Boolean) {
            encodeVarintField(fieldDescriptor, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
            return;
        }
        // Byte arrays skip to the end. Other objects try, in order, an object encoder, a value
        // encoder, enum handling and finally the fallback encoder.
        if (!(value instanceof byte[])) {
            ObjectEncoder objectEncoder = this.objectEncoders.get(value.getClass());
            if (objectEncoder != null) {
                encodeNested(objectEncoder, fieldDescriptor, value, skipDefault);
                return;
            }
            ValueEncoder valueEncoder = this.valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                SingleValueContext valueEncoderContext = this.context;
                // Resetting encoded lets the shared context accept exactly one value for this
                // field.
                valueEncoderContext.encoded = false;
                valueEncoderContext.field = fieldDescriptor;
                valueEncoderContext.skipDefault = skipDefault;
                valueEncoder.encode(value, valueEncoderContext);
                return;
            }
            if (value instanceof ProtoEnum) {
                // Enums with number or ordinal 0 are always skipped, whatever skipDefault is.
                encodeVarintField(fieldDescriptor, ((ProtoEnum) value).getNumber(), true);
                return;
            } else if (value instanceof Enum) {
                // The ordinal is used, so a plain enum's first constant is never written.
                encodeVarintField(fieldDescriptor, ((Enum) value).ordinal(), true);
                return;
            } else {
                encodeNested(this.fallbackEncoder, fieldDescriptor, value, skipDefault);
                return;
            }
        }
        byte[] bytes = (byte[]) value;
        if (skipDefault && bytes.length == 0) {
            return;
        }
        // Raw bytes are length-delimited with wire type 2, written as given.
        writeVarint32((getTag(fieldDescriptor) << 3) | 2);
        writeVarint32(bytes.length);
        this.out.write(bytes);
    }

    // Writes an unsigned base-128 varint, lowest 7 bits first.
    public final void writeVarint32(int value) throws IOException {
        // The mask -128 covers every bit above the low seven, so the loop runs while any remain,
        // setting the continuation bit on each byte. The unsigned shift makes a negative int stop
        // after five bytes; 150 writes 0x96, 0x01.
        while ((value & (-128)) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    public final void encodeNested(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object value, boolean skipDefault) throws IOException {
        // A first pass into a counting stream measures the length prefix of the nested message.
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        // The count starts from zero for this measurement.
        countingOutputStream.count = 0L;
        long length;
        try {
            OutputStream outputStream = this.out;
            // While out points at the counting stream, the first encode pass only counts bytes and
            // writes nothing to the real output.
            this.out = countingOutputStream;
            try {
                objectEncoder.encode(value, this);
            } finally {
                // Restored in finally so that an encoder exception does not leave out pointing at
                // the counting stream.
                this.out = outputStream;
            }
            length = countingOutputStream.count;
        } catch (Throwable error) {
            try {
                countingOutputStream.close();
            } catch (Throwable closeError) {
                // A failure while closing is attached to the original error instead of replacing
                // it.
                error.addSuppressed(closeError);
            }
            throw error;
        }
        countingOutputStream.close();
        // With skipDefault set, a nested message that encodes to nothing is left out entirely.
        if (skipDefault && length == 0) {
            return;
        }
        // Key with wire type 2, then the measured length, then a second encode that writes the
        // same bytes to the real output.
        writeVarint32((getTag(fieldDescriptor) << 3) | 2);
        writeVarint64(length);
        objectEncoder.encode(value, this);
    }

    public final void writeVarint64(long value) throws IOException {
        // Same scheme as writeVarint32 over 64 bits, so a negative long always takes ten bytes.
        while (((-128) & value) != 0) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }
}
