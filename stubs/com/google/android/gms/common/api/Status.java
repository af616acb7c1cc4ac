// Stand-in for Play services' Status (play-services-base is an AAR with resources, which can't run here): a status code, its message, and the intent that can resolve it.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent pendingIntent;

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
    }

    public int getStatusCode() { return statusCode; }

    public String getStatusMessage() { return statusMessage; }

    public PendingIntent getResolution() { return pendingIntent; }

    public boolean hasResolution() { return pendingIntent != null; }
}
