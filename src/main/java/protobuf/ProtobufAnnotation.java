/*
 * Runtime implementation of the Protobuf annotation interface that carries only a field tag and
 * reports DEFAULT integer encoding. ProtobufEncoder attaches instances to FieldDescriptors as
 * properties and reads the tag back from them. Its equals accepts any Protobuf implementation with
 * the same tag and DEFAULT encoding, so it can compare equal to an annotation read by reflection.
 */
package protobuf;

import java.lang.annotation.Annotation;

import com.google.firebase.encoders.proto.Protobuf;

public final class ProtobufAnnotation implements Protobuf {
    public final int tag;

    public ProtobufAnnotation(int tag) {
        this.tag = tag;
    }

    @Override
    public final int tag() {
        return this.tag;
    }

    @Override
    public final Protobuf.IntEncoding intEncoding() {
        return Protobuf.IntEncoding.DEFAULT;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        // Reports the Protobuf interface rather than this class as the annotation type, as
        // Annotation implementations are required to do.
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = false;
        if (this == other) {
            return true;
        }
        // A non-Protobuf object, including null, is never equal.
        if (!(other instanceof Protobuf)) {
            return false;
        }
        Protobuf protobuf = (Protobuf) other;
        int otherTag = protobuf.tag();
        // This side's encoding is always DEFAULT, so the other side must have DEFAULT too.
        if (this.tag == otherTag && Protobuf.IntEncoding.DEFAULT.equals(protobuf.intEncoding())) {
            equal = true;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Mixes the tag and the fixed encoding's hash with constants. Equal instances share both
        // inputs and therefore hash alike.
        return (this.tag ^ 14552422) + (Protobuf.IntEncoding.DEFAULT.hashCode() ^ 2041407134);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + Protobuf.IntEncoding.DEFAULT + ")";
    }
}
