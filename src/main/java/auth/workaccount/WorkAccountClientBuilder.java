/*
 * Supplies the client factory for WorkAccountApi: buildClient returns a new zzam that receives the
 * context, looper, client settings and both connection callbacks.
 */
package auth.workaccount;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.auth.zzam;

public final class WorkAccountClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.ClientSettings clientSettings, Object apiOptions,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // apiOptions must be of the API's options type, or this cast throws ClassCastException.
        com.google.android.gms.common.api.Api.ApiOptions.NoOptions options = (com.google.android.gms.common.api.Api.ApiOptions.NoOptions) apiOptions;
        // The options value is not passed on to the client; only the cast above checks its type.
        return new zzam(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
