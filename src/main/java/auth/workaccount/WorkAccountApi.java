/*
 * Declares one Play services Api handle, named WorkAccount.API, which the static initializer
 * builds once from a new client key and WorkAccountClientBuilder, with no options.
 */
package auth.workaccount;

import com.google.android.gms.internal.auth.zzal;

/**
 * Work account API.
 */
public final class WorkAccountApi {

    /**
     * Assigned once when the class loads, and final afterwards.
     */
    public static final com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> API;

    static {
        com.google.android.gms.common.api.Api.ClientKey clientKey = new com.google.android.gms.common.api.Api.ClientKey<>();
        API = new com.google.android.gms.common.api.Api<>("WorkAccount.API", new WorkAccountClientBuilder(), clientKey);
        new zzal();
    }
}
