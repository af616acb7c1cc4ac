// Stand-in for Play services' ResolvableApiException (play-services-base is an AAR with resources, which can't run here): a failed call that the user can resolve through the status's intent.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }

    public PendingIntent getResolution() { return mStatus.getResolution(); }
}
