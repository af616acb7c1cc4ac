package auth.workaccount;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.auth.zzam;

/**
 * Registered as the builder in WorkAccountApi's static initializer.
 */
public final class WorkAccountClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.c_2 clientSettings, Object obj,
            com.google.android.gms.common.api.f_2.a_2 connectionCallbacks,
            com.google.android.gms.common.api.f_2.b_2 connectionFailedListener) {
        // obj must be of the API's options type, or this cast throws ClassCastException.
        com.google.android.gms.common.api.a_2.d_2.c_2 options = (com.google.android.gms.common.api.a_2.d_2.c_2) obj;
        return new zzam(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
