/*
 * Holds one event's properties, which Analytics.logEvent and AnalyticsEventTask copy out of the
 * map once it is built.
 */
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties of one analytics event, in the order they were put.
 */
public final class AnalyticsEventBuilder {
    public final Map<String, Object> properties = new LinkedHashMap<>();

    /**
     * Value first, then the property name, as the callers write it.
     */
    public AnalyticsEventBuilder put(Object value, String key) {
        // A repeated key replaces the earlier value but keeps its first place in the LinkedHashMap
        // order.
        properties.put(key, value);
        // Returning this lets puts be chained.
        return this;
    }

    /** The number of properties put so far. */
    public int getSize() {
        return properties.size();
    }
}
