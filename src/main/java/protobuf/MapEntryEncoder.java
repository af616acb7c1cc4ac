package protobuf;

import java.io.IOException;
import java.util.Map;

/**
 * Writes a map entry as a nested message, with the key under tag 1 and the value under tag 2.
 */
public final class MapEntryEncoder implements P4.d_2 {
    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        P4.e_2 objectEncoderContext = (P4.e_2) obj2;
        Object key = entry.getKey();
        objectEncoderContext.e(ProtobufEncoder.KEY_DESCRIPTOR, key);
        objectEncoderContext.e(ProtobufEncoder.VALUE_DESCRIPTOR, entry.getValue());
    }
}
