// Stand-in for the Firebase analytics connector's "clx" registration (obfuscated in the measurement SDK, an AAR with resources): the listener that hears every logged event.
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class ClxListenerHolder {
    public AnalyticsConnector.AnalyticsConnectorListener listener;
}
