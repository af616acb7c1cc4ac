// Stand-in for the Firebase analytics connector's internal rules (the connector implementation ships inside the measurement SDK, an AAR with resources; its classes are obfuscated, so these take descriptive names): which origins, events and campaign events may reach measurement.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ConnectorRules {
    /** Origins that belong to measurement itself; other SDKs may not speak for them. */
    public static final Set<String> RESERVED_ORIGINS = new HashSet<>(Arrays.asList("auto", "app", "am"));

    private static final List<String> RESERVED_EVENTS = Arrays.asList("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
    private static final List<String> RESERVED_PARAMS = Arrays.asList("_r", "_dbg");
    private static final List<String> CAMPAIGN_ORIGINS = Arrays.asList("fcm", "fdl", "fiam");

    private ConnectorRules() {
    }

    /** False for measurement's own event names and for params that already carry its reserved keys. */
    public static boolean isEventAllowed(String name, Bundle params) {
        if (RESERVED_EVENTS.contains(name)) {
            return false;
        }
        if (params != null) {
            for (String key : RESERVED_PARAMS) {
                if (params.containsKey(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Campaign events ("_cmp") need params and may come only from the Firebase messaging, links and in-app origins. */
    public static boolean isCampaignEventAllowed(String origin, String name, Bundle params) {
        if (!"_cmp".equals(name)) {
            return true;
        }
        return params != null && CAMPAIGN_ORIGINS.contains(origin);
    }
}
