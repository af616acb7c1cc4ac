// Stand-in for Firebase Firestore (not served by the registry): turns model objects into stored maps and back, compares values.
package com.google.firebase.firestore;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Mapper {
    private Mapper() {
    }

    // ---- objects -> stored values (Long, Double, String, Boolean, List, Map, Date, FieldValue) ----

    static Object toStore(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double
                || v instanceof Date || v instanceof FieldValue || v instanceof DocumentReference) {
            return v;
        }
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        // Characters are stored as one-letter strings here, while Firestore's mapper rejects them
        // and asks for strings.
        if (v instanceof Character) return v.toString();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            // Non-string keys become strings here, while Firestore's mapper throws for a map whose
            // keys are not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(String.valueOf(e.getKey()), toStore(e.getValue()));
            return out;
        }
        if (v instanceof Collection) return toStoreList(((Collection<?>) v).toArray());
        // Arrays become lists here, while Firestore's mapper refuses arrays and asks for lists
        // instead.
        if (v.getClass().isArray()) {
            Object[] items = new Object[Array.getLength(v)];
            for (int i = 0; i < items.length; i++) items[i] = Array.get(v, i);
            return toStoreList(items);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            for (Field f : fields(v.getClass())) out.put(nameOf(f), toStore(f.get(v)));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return out;
    }

    static List<Object> toStoreList(Object[] items) {
        List<Object> out = new ArrayList<>();
        for (Object item : items) out.add(toStore(item));
        return out;
    }

    // Replaces field operations nested in a value as if the fields were absent before.
    static Object resolve(Object v) {
        if (v instanceof FieldValue) return ((FieldValue) v).apply(null);
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), resolve(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object e : (List<?>) v) out.add(resolve(e));
            return out;
        }
        return v;
    }

    // set(data, merge): nested maps merge, other values replace, field operations apply to the old value.
    @SuppressWarnings("unchecked")
    static void mergeInto(Map<String, Object> target, Map<String, Object> changes) {
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            Object old = target.get(e.getKey());
            Object v = e.getValue();
            if (v instanceof FieldValue) {
                target.put(e.getKey(), ((FieldValue) v).apply(old));
            } else if (v instanceof Map && old instanceof Map) {
                Map<String, Object> nested = new LinkedHashMap<>((Map<String, Object>) old);
                mergeInto(nested, (Map<String, Object>) v);
                target.put(e.getKey(), nested);
            } else {
                target.put(e.getKey(), resolve(v));
            }
        }
    }

    // ---- dotted field paths ----

    static final Object MISSING = new Object();

    static Object getPath(Map<String, Object> data, String path) {
        Object v = data;
        for (String part : path.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(part)) return MISSING;
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    static void setPath(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> m = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = m.get(parts[i]);
            Map<String, Object> copy = next instanceof Map ? new LinkedHashMap<>((Map<String, Object>) next) : new LinkedHashMap<>();
            m.put(parts[i], copy);
            m = copy;
        }
        m.put(parts[parts.length - 1], value);
    }

    // ---- stored values -> model objects ----

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        T obj;
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            obj = c.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        for (Field f : fields(type)) {
            String name = nameOf(f);
            if (!data.containsKey(name)) continue;
            Object v = convert(data.get(name), f.getGenericType(), name);
            if (v == null && f.getType().isPrimitive()) continue;
            try {
                f.set(obj, v);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return obj;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Type type, String field) {
        Class<?> raw = rawClass(type);
        if (v == null) return null;
        if (raw == Object.class) return copy(v);
        if (v instanceof Number) {
            Number n = (Number) v;
            // A long outside the int range is silently truncated by intValue here, while
            // Firestore's mapper throws for numbers outside the 32-bit range.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == byte.class || raw == Byte.class) return n.byteValue();
        }
        if (raw == boolean.class && v instanceof Boolean) return v;
        if (raw.isEnum() && v instanceof String) return Enum.valueOf((Class) raw, (String) v);
        if (v instanceof List && (Collection.class.isAssignableFrom(raw) || raw == Iterable.class)) {
            Type item = typeArg(type, 0);
            Collection<Object> out = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
            for (Object e : (List<?>) v) out.add(convert(e, item, field));
            return out;
        }
        if (v instanceof Map && Map.class.isAssignableFrom(raw)) {
            Type item = typeArg(type, 1);
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), convert(e.getValue(), item, field));
            return out;
        }
        if (raw.isInstance(v) && !(v instanceof Map) && !(v instanceof List)) return v;
        if (v instanceof Map && !raw.isPrimitive() && !raw.isInterface() && !raw.getName().startsWith("java.")) {
            return toObject((Map<String, Object>) v, raw);
        }
        throw new RuntimeException("Failed to convert value of type " + v.getClass().getName() + " to "
                + raw.getName() + " (found in field '" + field + "')");
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return rawClass(((ParameterizedType) t).getRawType());
        if (t instanceof WildcardType) return rawClass(((WildcardType) t).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArg(Type t, int i) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (i < args.length) return args[i];
        }
        return Object.class;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.getName().contains("$")) continue;
                // Private fields are read and written here, while Firestore's mapper uses only
                // public fields and public getters and setters.
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static String nameOf(Field f) {
        PropertyName name = f.getAnnotation(PropertyName.class);
        return name != null ? name.value() : f.getName();
    }

    // A deep copy of a stored value, so callers can't change the store.
    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object e : (List<?>) v) out.add(copy(e));
            return out;
        }
        return v;
    }

    // ---- value order, as Firestore sorts: null < boolean < number < date < string < reference < array < map ----

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Date) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 6;
        if (v instanceof Map) return 7;
        return 5;
    }

    static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                // Double.compare ranks NaN above every other number, while Firestore sorts NaN
                // before all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 6: {
                List<?> la = (List<?>) a;
                List<?> lb = (List<?>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            default:
                // Unequal maps and other values are ordered by their toString text here, while
                // Firestore compares maps key by key.
                return a.equals(b) ? 0 : a.toString().compareTo(b.toString());
        }
    }

    static boolean containsValue(List<?> list, Object value) {
        for (Object e : list) {
            if (compare(e, value) == 0) return true;
        }
        return false;
    }
}
