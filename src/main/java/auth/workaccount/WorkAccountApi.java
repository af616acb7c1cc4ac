package auth.workaccount;

import com.google.android.gms.internal.auth.zzal;

/**
 * Work account API.
 */
public final class WorkAccountApi {

    public static final com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> API;

    static {
        com.google.android.gms.common.api.a_2.g_2 clientKey = new com.google.android.gms.common.api.a_2.g_2<>();
        // The API is built once in the static initializer, named "WorkAccount.API", with a new
        // client key.
        API = new com.google.android.gms.common.api.a_2<>("WorkAccount.API", new WorkAccountClientBuilder(), clientKey);
        new zzal();
    }
}
