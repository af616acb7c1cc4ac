// Stand-in for Firebase Firestore (not served by the registry): filters, orders and limits a collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final String path;
    private final List<Object[]> filters; // {field, "==", "<" or "array-contains", value}
    private final List<Object[]> orders; // {field, Direction}
    private final long limit;

    Query(String path) {
        this(path, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(String path, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, "<", value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, "array-contains", value);
    }

    public Query whereArrayContains(FieldPath field, Object value) {
        return where(field.dotted, "array-contains", value);
    }

    // Documents without the field are left out, as in Firestore.
    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[] {field, direction});
        return new Query(path, filters, more, limit);
    }

    public Query orderBy(FieldPath field, Direction direction) {
        return orderBy(field.dotted, direction);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(path, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        synchronized (FirebaseFirestore.LOCK) {
            FirebaseFirestoreException error = FirebaseFirestore.failure(path);
            // The source is ignored, so every read comes from the in-memory store, while Firestore
            // reads only its cache for CACHE and only the server for SERVER.
            return FirebaseFirestore.complete(error == null ? run() : null, error);
        }
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return FirebaseFirestore.listen(path, this::run, listener);
    }

    private Query where(String field, String op, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, op, Mapper.toStore(value)});
        return new Query(path, more, orders, limit);
    }

    private QuerySnapshot run() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        for (QueryDocumentSnapshot doc : FirebaseFirestore.scan(path)) {
            if (matches(doc)) docs.add(doc);
        }
        boolean lastDescending = !orders.isEmpty() && orders.get(orders.size() - 1)[1] == Direction.DESCENDING;
        docs.sort((a, b) -> {
            for (Object[] order : orders) {
                int c = Mapper.compare(Mapper.getPath(a.data, (String) order[0]), Mapper.getPath(b.data, (String) order[0]));
                if (c != 0) return order[1] == Direction.DESCENDING ? -c : c;
            }
            int c = a.getId().compareTo(b.getId());
            return lastDescending ? -c : c;
        });
        if (limit > 0 && docs.size() > limit) docs = new ArrayList<>(docs.subList(0, (int) limit));
        return new QuerySnapshot(docs);
    }

    private boolean matches(QueryDocumentSnapshot doc) {
        for (Object[] order : orders) {
            if (Mapper.getPath(doc.data, (String) order[0]) == Mapper.MISSING) return false;
        }
        for (Object[] filter : filters) {
            Object v = Mapper.getPath(doc.data, (String) filter[0]);
            if (v == Mapper.MISSING) return false;
            if (filter[1].equals("==") && Mapper.compare(v, filter[2]) != 0) return false;
            // The comparison ranks across types, so null and booleans count as less than any
            // number here, while a Firestore range filter only matches values of the same type.
            if (filter[1].equals("<") && Mapper.compare(v, filter[2]) >= 0) return false;
            if (filter[1].equals("array-contains") && !(v instanceof List && Mapper.containsValue((List<?>) v, filter[2]))) return false;
        }
        return true;
    }
}
