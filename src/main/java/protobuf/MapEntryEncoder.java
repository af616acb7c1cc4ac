/*
 * Encodes one map entry as a small two-field message: the key under tag 1 and the value under tag
 * 2. ProtobufEncoder runs it once for every entry of a Map field, as a nested message.
 */
package protobuf;

import java.io.IOException;
import java.util.Map;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MapEntryEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object value, Object context) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        Object key = entry.getKey();
        objectEncoderContext.add(ProtobufEncoder.KEY_DESCRIPTOR, key);
        objectEncoderContext.add(ProtobufEncoder.VALUE_DESCRIPTOR, entry.getValue());
    }
}
