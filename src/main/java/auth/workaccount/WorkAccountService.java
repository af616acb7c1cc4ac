/*
 * Binder interface for the work account service, where two calls report back through a
 * WorkAccountCallback and setWorkAccountEnabled takes only a flag.
 */
package auth.workaccount;

import android.accounts.Account;
import android.os.IInterface;

public interface WorkAccountService extends IInterface {
    void getWorkAccount(WorkAccountCallback workAccountCallback, String name);

    void setWorkAccountEnabled(boolean enabled);

    void resolveWorkAccount(WorkAccountCallback workAccountCallback, Account account);
}
