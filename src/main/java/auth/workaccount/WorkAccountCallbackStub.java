/*
 * Binder stub that decodes incoming calls for the named callback interface and forwards them to
 * this object's own methods: transaction 1 carries an Account and transaction 2 carries a boolean.
 */
package auth.workaccount;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.internal.auth.zzb;
import com.google.android.gms.internal.auth.zzc;

public abstract class WorkAccountCallbackStub extends zzb implements WorkAccountCallback {
    public WorkAccountCallbackStub() {
        super("com.google.android.gms.auth.account.IWorkAccountCallback");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) {
        // Returns true when the code was handled, and false for any other code so that it stays
        // unhandled here.
        if (code == 1) {
            Account account = (Account) zzc.zza(parcel, Account.CREATOR);
            zzc.zzb(parcel);
            zzb(account);
        } else if (code == 2) {
            boolean enabled = false;
            // Any nonzero int is read as true, and only 0 is read as false.
            if (parcel.readInt() != 0) {
                enabled = true;
            }
            zzc.zzb(parcel);
            zzc(enabled);
        } else {
            return false;
        }
        return true;
    }
}
