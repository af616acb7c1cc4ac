// Stand-in for Play services auth's work-account client com.google.android.gms.internal.auth.zzam (play-services-auth is an AAR with resources, which can't run here): a client made from what its builder was handed; it connects nowhere.
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class zzam implements Api.Client {
    private final Context context;
    private final Looper looper;
    private final ClientSettings clientSettings;

    public zzam(Context context, Looper looper, ClientSettings clientSettings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.clientSettings = clientSettings;
    }
}
