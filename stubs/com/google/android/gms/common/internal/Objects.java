// Stand-in for Play services' Objects (play-services-basement is an AAR with resources, which can't run here): null-safe equality and the "Name{key=value, ...}" string builder.
package com.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe equality, and a builder that prints an object as its simple class name with name=value
 * pairs inside braces.
 */
public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance);
    }

    public static final class ToStringHelper {
        private final Object instance;
        private final List<String> fields = new ArrayList<>();

        ToStringHelper(Object instance) {
            this.instance = Preconditions.checkNotNull(instance);
        }

        public ToStringHelper add(String name, Object value) {
            fields.add(Preconditions.checkNotNull(name) + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(100).append(instance.getClass().getSimpleName()).append('{');
            for (int i = 0; i < fields.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(fields.get(i));
            }
            return builder.append('}').toString();
        }
    }
}
