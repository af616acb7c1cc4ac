// Stand-in for the Firebase analytics connector's in-app-messaging ("fiam") registration (obfuscated in the measurement SDK, an AAR with resources): the listener and the event names it wants.
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import java.util.Set;

public final class FiamListenerHolder {
    public Set<String> eventNames;
    public AnalyticsConnector.AnalyticsConnectorListener listener;
}
