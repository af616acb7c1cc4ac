// Stand-in for Firebase Firestore (not served by the registry): one document of the in-memory store; writes apply at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class DocumentReference {
    final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (FirebaseFirestore.LOCK) {
            FirebaseFirestoreException error = FirebaseFirestore.failure(collectionPath());
            return FirebaseFirestore.complete(error == null ? snapshot() : null, error);
        }
    }

    // Replaces the document with the map or object (its fields, named as @PropertyName says).
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        Map<String, Object> fields = toMap(data);
        return write(false, old -> (Map<String, Object>) Mapper.resolve(fields));
    }

    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> fields = toMap(data);
        // The options are ignored: this always merges every given field, whereas Firebase's
        // SetOptions.mergeFields merges only the named ones.
        return write(false, old -> {
            Map<String, Object> merged = old == null ? new LinkedHashMap<>() : new LinkedHashMap<>(old);
            Mapper.mergeInto(merged, fields);
            return merged;
        });
    }

    // Changes the named fields ("a.b" reaches into nested maps); fails with NOT_FOUND if the document is absent.
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = toMap(data);
        return write(true, old -> {
            Map<String, Object> updated = new LinkedHashMap<>(old);
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                Object v = e.getValue();
                Object current = Mapper.getPath(updated, e.getKey());
                if (v instanceof FieldValue) v = ((FieldValue) v).apply(current == Mapper.MISSING ? null : current);
                else v = Mapper.resolve(v);
                Mapper.setPath(updated, e.getKey(), v);
            }
            return updated;
        });
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        if (moreFieldsAndValues.length % 2 != 0) throw new IllegalArgumentException("Missing value in call to update().");
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(data);
    }

    public Task<Void> delete() {
        return write(false, old -> null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return FirebaseFirestore.listen(collectionPath(), this::snapshot, listener);
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(path, FirebaseFirestore.read(path));
    }

    private String collectionPath() {
        return path.substring(0, path.lastIndexOf('/'));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object data) {
        Object stored = Mapper.toStore(data);
        if (!(stored instanceof Map)) throw new IllegalArgumentException("Invalid data. Data must be a Map or a suitable POJO object");
        return (Map<String, Object>) stored;
    }

    private Task<Void> write(boolean mustExist, Function<Map<String, Object>, Map<String, Object>> change) {
        synchronized (FirebaseFirestore.LOCK) {
            FirebaseFirestoreException error = FirebaseFirestore.failure(collectionPath());
            Map<String, Object> old = FirebaseFirestore.read(path);
            if (error == null && mustExist && old == null) {
                error = new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
            }
            if (error == null) FirebaseFirestore.write(path, change.apply(old));
            return FirebaseFirestore.complete(null, error);
        }
    }
}
