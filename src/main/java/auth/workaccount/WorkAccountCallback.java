/*
 * As an IInterface, an implementation can be handed across Binder so that the service calls it
 * back.
 */
package auth.workaccount;

import android.accounts.Account;
import android.os.IInterface;

/**
 * Receives the work account service's answers: zzb an added account, zzc whether the work account
 * is enabled.
 */
public interface WorkAccountCallback extends IInterface {
    void zzb(Account account);

    void zzc(boolean enabled);
}
