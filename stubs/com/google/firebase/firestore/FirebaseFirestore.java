// Stand-in for Firebase Firestore (not served by the registry): an in-memory document store, filled from JSON, with live listeners.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Supplier;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Documents, listeners and failures are all static, so the whole process shares one in-memory
 * store with no disk cache or backend, unlike Firestore, whose instances read and write through a
 * local cache and the server.
 */
public class FirebaseFirestore {
    static final Object LOCK = new Object();
    private static final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private static final List<Registration<?>> registrations = new ArrayList<>();
    private static final Map<String, FirebaseFirestoreException> failures = new HashMap<>();
    private static final Random random = new Random();
    private static FirebaseFirestore instance;
    private static boolean dataLoaded;

    private FirebaseFirestore() {
    }

    // On first use, loads the JSON file named by the system property "firestore.data" (if set).
    public static FirebaseFirestore getInstance() {
        // No FirebaseApp is needed here, unlike Firestore's getInstance(), which throws
        // IllegalStateException when the default FirebaseApp has not been initialized.
        synchronized (LOCK) {
            if (instance == null) instance = new FirebaseFirestore();
            if (!dataLoaded) {
                dataLoaded = true;
                String file = System.getProperty("firestore.data");
                if (file != null && !file.isEmpty()) loadJson(new File(file));
            }
            return instance;
        }
    }

    public CollectionReference collection(String collectionPath) {
        checkPath(collectionPath, 1);
        return new CollectionReference(collectionPath);
    }

    // ---- for tests and the start command ----

    // Adds (or replaces) documents given as {"collection": {"docId": {...fields...}}}; a key may be a
    // subcollection path such as "users/u1/notes".
    public static void loadJson(File file) {
        // Firestore itself has no methods to load, clear or fail the store; here these static
        // hooks take the place of the backend's data and errors.
        try (InputStream in = new FileInputStream(file)) {
            loadJson(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void loadJson(InputStream in) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            loadJsonString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void loadJsonString(String json) {
        try {
            JSONObject root = new JSONObject(json);
            synchronized (LOCK) {
                for (Iterator<String> c = root.keys(); c.hasNext(); ) {
                    String collection = c.next();
                    checkPath(collection, 1);
                    JSONObject docs = root.getJSONObject(collection);
                    for (Iterator<String> d = docs.keys(); d.hasNext(); ) {
                        String id = d.next();
                        documents.put(collection + "/" + id, (Map<String, Object>) Mapper.toStore(fromJson(docs.getJSONObject(id))));
                    }
                }
                notifyListeners();
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad Firestore data: " + e.getMessage(), e);
        }
    }

    // Empties the store, drops every listener and failure; "firestore.data" is not read afterwards.
    public static void clearAll() {
        synchronized (LOCK) {
            documents.clear();
            for (Registration<?> r : registrations) r.active = false;
            registrations.clear();
            failures.clear();
            dataLoaded = true;
        }
    }

    // From now on every read, write and listener on the collection (null: on every collection) fails
    // with the error; a null error ends that.
    public static void setFailure(String collectionPath, FirebaseFirestoreException error) {
        synchronized (LOCK) {
            if (error == null) failures.remove(collectionPath);
            else failures.put(collectionPath, error);
            notifyListeners();
        }
    }

    // ---- the store (callers hold LOCK) ----

    static Map<String, Object> read(String documentPath) {
        return documents.get(documentPath);
    }

    static List<QueryDocumentSnapshot> scan(String collectionPath) {
        String prefix = collectionPath + "/";
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.subMap(prefix, prefix + '\uffff').entrySet()) {
            if (e.getKey().indexOf('/', prefix.length()) < 0) out.add(new QueryDocumentSnapshot(e.getKey(), e.getValue()));
        }
        return out;
    }

    // Stores the document's new fields (null deletes it) and tells the listeners whose result changed.
    static void write(String documentPath, Map<String, Object> data) {
        if (data == null) documents.remove(documentPath);
        else documents.put(documentPath, data);
        notifyListeners();
    }

    static FirebaseFirestoreException failure(String collectionPath) {
        return failures.containsKey(null) ? failures.get(null) : failures.get(collectionPath);
    }

    /**
     * Each task completes only after the main looper runs the posted step, even when the result is
     * already known, rather than from Firestore's own background queue.
     */
    static <T> Task<T> complete(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            if (error != null) source.setException(error);
            else source.setResult(result);
        });
        return source.getTask();
    }

    static <T> ListenerRegistration listen(String collectionPath, Supplier<T> query, EventListener<T> listener) {
        synchronized (LOCK) {
            Registration<T> r = new Registration<>(collectionPath, query, listener);
            registrations.add(r);
            r.refresh();
            return r;
        }
    }

    static String newId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(random.nextInt(chars.length())));
        return id.toString();
    }

    // A collection path has an odd number of segments (parity 1), a document path an even one (0).
    static void checkPath(String path, int parity) {
        if (path == null || path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//")
                || path.split("/").length % 2 != parity) {
            throw new IllegalArgumentException("Invalid " + (parity == 1 ? "collection" : "document")
                    + " reference: " + path);
        }
    }

    private static void notifyListeners() {
        for (Registration<?> r : new ArrayList<>(registrations)) {
            if (r.active) r.refresh();
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            Map<String, Object> out = new java.util.LinkedHashMap<>();
            JSONObject o = (JSONObject) v;
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                out.put(key, fromJson(o.get(key)));
            }
            return out;
        }
        if (v instanceof JSONArray) {
            List<Object> out = new ArrayList<>();
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) out.add(fromJson(a.get(i)));
            return out;
        }
        return v == JSONObject.NULL ? null : v;
    }

    // A snapshot listener: gets the result at once, then after every write that changes it.
    private static final class Registration<T> implements ListenerRegistration {
        final String collectionPath;
        final Supplier<T> query;
        final EventListener<T> listener;
        boolean active = true;
        Object last;

        Registration(String collectionPath, Supplier<T> query, EventListener<T> listener) {
            this.collectionPath = collectionPath;
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void remove() {
            synchronized (LOCK) {
                active = false;
                registrations.remove(this);
            }
        }

        void refresh() {
            FirebaseFirestoreException error = failure(collectionPath);
            if (error != null) {
                registrations.remove(this); // no more events after the error; those already sent still arrive
                post(() -> {
                    if (active) listener.onEvent(null, error);
                });
                return;
            }
            T snapshot = query.get();
            Object key = snapshot instanceof QuerySnapshot ? ((QuerySnapshot) snapshot).key() : ((DocumentSnapshot) snapshot).key();
            if (key.equals(last)) return;
            last = key;
            post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }
    }
}
