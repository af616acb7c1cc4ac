/*
 * Checks the work-account Binder classes against a Service binder in the same process. The proxy's
 * three calls must be parcelled in the order Service reads them, and the one-way answers Service
 * sends must reach Callback's zzb and zzc. Service records each call by transaction code and
 * answers codes 2 and 3 through the callback binder passed in that call. Further tests show that
 * the callback returns false for an unknown code, and that WorkAccountClientBuilder builds a zzam
 * client only for NO_OPTIONS.
 */
package auth.workaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzam;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkAccountTest {

    /**
     * enforceInterface requires each call to start with this token, so the proxy must write the
     * descriptor it is built with below.
     */
    static final String SERVICE = "com.google.android.gms.auth.account.IWorkAccountService";
    static final String CALLBACK = "com.google.android.gms.auth.account.IWorkAccountCallback";
    static final Account WORK = new Account("ana@work.example", "com.google.work");

    static final class Callback extends WorkAccountCallbackStub {
        final List<String> heard = new ArrayList<>();

        @Override
        public void zzb(Account account) {
            heard.add("account " + account.name);
        }

        @Override
        public void zzc(boolean enabled) {
            heard.add("enabled " + enabled);
        }
    }

    /** The remote work account service: reads each call and answers through the callback it was given. */
    static final class Service extends Binder {
        final List<String> calls = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(SERVICE);
            // Code 1 carries one int for the enabled flag, and true arrives as 1.
            if (code == 1) {
                calls.add("enable " + data.readInt());
            } else {
                // Codes 2 and 3 both start with the callback binder, before their other arguments.
                IBinder callback = data.readStrongBinder();
                if (code == 2) {
                    calls.add("get " + data.readString());
                    Parcel answer = Parcel.obtain();
                    answer.writeInterfaceToken(CALLBACK);
                    // Code 1 to the callback carries a 1 flag and then the parcelled Account, the
                    // same layout the resolve branch reads.
                    answer.writeInt(1);
                    WORK.writeToParcel(answer, 0);
                    callback.transact(1, answer, null, IBinder.FLAG_ONEWAY);
                    answer.recycle();
                } else {
                    // A 1 flag means a parcelled Account follows; any other value records null.
                    calls.add("resolve " + (data.readInt() == 1 ? Account.CREATOR.createFromParcel(data).name : null));
                    Parcel answer = Parcel.obtain();
                    answer.writeInterfaceToken(CALLBACK);
                    // The int 2 is the only argument of code 2 and reaches zzc as true.
                    answer.writeInt(2);
                    callback.transact(2, answer, null, IBinder.FLAG_ONEWAY);
                    answer.recycle();
                }
            }
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void serviceCallsAreMarshalledAndAnswersReachTheCallback() {
        Service service = new Service();
        WorkAccountServiceProxy proxy = new WorkAccountServiceProxy(service, SERVICE);
        Callback callback = new Callback();

        proxy.setWorkAccountEnabled(true);
        proxy.getWorkAccount(callback, "ana");
        proxy.resolveWorkAccount(callback, WORK);

        assertEquals(List.of("enable 1", "get ana", "resolve ana@work.example"), service.calls);
        // The enable call answers nothing, get answers with the account and resolve answers with
        // the flag. Both lists are already filled when the proxy calls return, without running a
        // looper.
        assertEquals(List.of("account ana@work.example", "enabled true"), callback.heard);
    }

    @Test
    public void callbackReportsUnknownCodesAsUnhandled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(CALLBACK);
        // The stub handles no code 9, so transact returns false.
        assertEquals(false, new Callback().transact(9, data, null, 0));
        data.recycle();
    }

    @Test
    public void clientBuilderBuildsAClientForTheApiOptions() {
        WorkAccountClientBuilder builder = new WorkAccountClientBuilder();
        Api.Client client = builder.buildClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), null,
                Api.ApiOptions.NO_OPTIONS, null, null);
        // With NO_OPTIONS the builder returns a zzam.
        assertTrue(client instanceof zzam);
        assertTrue(WorkAccountApi.API != null);
        try {
            builder.buildClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), null, "options", null, null);
            fail();
        } catch (ClassCastException expected) {
            // the options must be the API's NoOptions
        }
    }
}
