// Stand-in for Play services' GoogleApiClient (play-services-base is an AAR with resources, which can't run here): only the two callback types that client builders receive.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    /**
     * Empty here; the library's callbacks declare connection methods.
     */
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
