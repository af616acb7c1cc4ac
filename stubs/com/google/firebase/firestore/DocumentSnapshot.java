// Stand-in for Firebase Firestore (not served by the registry): one document as read from the in-memory store.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.Map;

public class DocumentSnapshot {
    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return data != null;
    }

    // The document's fields (a copy), or null when it doesn't exist.
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) Mapper.copy(data);
    }

    public Object get(String field) {
        if (data == null) return null;
        Object v = Mapper.getPath(data, field);
        return v == Mapper.MISSING ? null : Mapper.copy(v);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Mapper.toObject(data, valueType);
    }

    // What a listener compares to decide whether its result changed.
    Object key() {
        return Arrays.asList(path, data);
    }
}
