/*
 * Client-side binder proxy that writes the arguments of each WorkAccountService call into a Parcel
 * and sends it with a transaction code: 1 to enable, 2 to get by name, 3 to resolve an account.
 */
package auth.workaccount;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.auth.zza;
import com.google.android.gms.internal.auth.zzc;

public final class WorkAccountServiceProxy extends zza implements WorkAccountService {
    public WorkAccountServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final void getWorkAccount(WorkAccountCallback workAccountCallback, String name) {
        // The callback is written before the name, and the receiving side must read them in this
        // same order.
        Parcel data = zza();
        zzc.zzd(data, workAccountCallback);
        data.writeString(name);
        zzc(2, data);
    }

    @Override
    public final void setWorkAccountEnabled(boolean enabled) {
        Parcel data = zza();
        // The boolean is sent as the int 1 or 0.
        data.writeInt(enabled ? 1 : 0);
        zzc(1, data);
    }

    @Override
    public final void resolveWorkAccount(WorkAccountCallback workAccountCallback, Account account) {
        Parcel data = zza();
        zzc.zzd(data, workAccountCallback);
        zzc.zzc(data, account);
        zzc(3, data);
    }
}
