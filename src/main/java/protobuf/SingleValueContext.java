package protobuf;

import java.io.IOException;

/**
 * Lets a value encoder write exactly one value under field. A second write throws until encoded is
 * reset.
 */
public final class SingleValueContext implements P4.g_2 {
    public final ProtobufEncoder encoder;
    public P4.c_2 field;
    public boolean encoded = false;
    public boolean skipDefault = false;

    public SingleValueContext(ProtobufEncoder protobufEncoder) {
        this.encoder = protobufEncoder;
    }

    @Override
    public final P4.g_2 d(String str) throws IOException {
        if (this.encoded) {
            throw new P4.b_2("Cannot encode a second value in the ValueEncoderContext");
        }
        // The flag is set before encoding, so a write that fails still counts as the one value.
        this.encoded = true;
        this.encoder.encodeValue(this.field, str, this.skipDefault);
        return this;
    }

    @Override
    public final P4.g_2 f(boolean z) throws IOException {
        if (this.encoded) {
            throw new P4.b_2("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        this.encoder.encodeVarintField(this.field, z ? 1 : 0, this.skipDefault);
        return this;
    }
}
