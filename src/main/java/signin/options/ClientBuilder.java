/*
 * Supplies a Play services Api with its client factory, whose buildClient receives the context,
 * looper, settings, options and connection callbacks.
 */
package signin.options;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The cast throws ClassCastException for options of any other type; null passes.
        ClientOptions options = (ClientOptions) apiOptions;
        throw null;
    }
}
