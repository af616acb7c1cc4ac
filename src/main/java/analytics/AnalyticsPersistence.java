/*
 * Keeps the identified user in one Bundle that save replaces in full and load copies. Both methods
 * run under the object's lock.
 */
package analytics;

import android.os.Bundle;

import java.util.Map;

/**
 * Keeps the identified user of the analytics client: "distinctId" and the properties given with it.
 */
public final class AnalyticsPersistence {
    private final Bundle identity = new Bundle();

    /** A copy of the saved identity; "distinctId" is null until a user is identified. */
    public synchronized Bundle load() {
        // The copy lets callers read it without the lock, and a later save does not change it.
        return new Bundle(identity);
    }

    public synchronized void save(String distinctId, Map<String, Object> properties) {
        // The Bundle is cleared first, so properties of the previous user don't carry over.
        identity.clear();
        identity.putString("distinctId", distinctId);
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            // Values are stored as text: String.valueOf turns null into "null" and the number 3
            // into "3".
            identity.putString(property.getKey(), String.valueOf(property.getValue()));
        }
    }
}
