/*
 * Tests the two loader proxies by pointing them at Loader, a local Binder that unmarshals each
 * transaction and records it as a line of text. Each proxy method must write the interface token,
 * the first wrapper, a label, its numbers and, for some codes, a second wrapper, in the order
 * Loader reads them. It must then return the binder from the reply as the loader's own answer
 * object.
 */
package ipc.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.dynamic.IObjectWrapper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteQueryProxyTest {

    static final class Wrapper extends IObjectWrapper.Stub {
    }

    /** The remote loader: reads each call in the order its code promises and answers with a wrapper. */
    static final class Loader extends Binder {
        final String descriptor;
        final IObjectWrapper answer = new Wrapper();
        final List<String> calls = new ArrayList<>();

        Loader(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(descriptor);
            IBinder first = data.readStrongBinder();
            String label = data.readString();
            StringBuilder call = new StringBuilder().append(code).append(' ').append(label);
            // The read order depends on the code. Code 7 carries an int and a long, and every
            // other code carries one int. Code 8, and codes 2 and 3 on a descriptor ending in V2,
            // also carry a second binder. The first binder is read first but printed last.
            if (code == 7) {
                call.append(' ').append(data.readInt()).append(' ').append(data.readLong());
            } else {
                call.append(' ').append(data.readInt());
            }
            if (code == 8 || (descriptor.endsWith("V2") && (code == 2 || code == 3))) {
                call.append(' ').append(data.readStrongBinder() == null ? "null" : "wrapper");
            }
            call.append(first == null ? " null" : " wrapper");
            calls.add(call.toString());
            reply.writeNoException();
            reply.writeStrongBinder(answer.asBinder());
            return true;
        }
    }

    @Test
    public void loaderCallsAreMarshalledInOrder() throws Exception {
        Loader loader = new Loader("com.google.android.gms.dynamite.IDynamiteLoader");
        RemoteQueryProxy proxy = new RemoteQueryProxy(loader, loader.descriptor);
        Wrapper context = new Wrapper();

        assertSame(loader.answer, proxy.queryWithFlags(context, "module", true, 42L));
        assertSame(loader.answer, proxy.queryByIndex(context, "module", 3));
        assertSame(loader.answer, proxy.queryWithSecondWrapper(context, "module", 4, null));
        assertSame(loader.answer, proxy.queryByCount(null, "module", 5));

        // The boolean true arrives as the int 1, and a null wrapper comes back as a null binder,
        // printed as null.
        assertEquals("7 module 1 42 wrapper", loader.calls.get(0));
        assertEquals("2 module 3 wrapper", loader.calls.get(1));
        assertEquals("8 module 4 null wrapper", loader.calls.get(2));
        assertEquals("4 module 5 null", loader.calls.get(3));
    }

    @Test
    public void secondLoaderCallsDifferOnlyInTheirCode() throws Exception {
        Loader loader = new Loader("com.google.android.gms.dynamite.IDynamiteLoaderV2");
        RemoteQueryProxyV2 proxy = new RemoteQueryProxyV2(loader, loader.descriptor);
        Wrapper context = new Wrapper();

        assertSame(loader.answer, proxy.queryWithSourceA(context, "module", 1, context));
        assertSame(loader.answer, proxy.queryWithSourceB(context, "module", 2, null));

        assertEquals("2 module 1 wrapper wrapper", loader.calls.get(0));
        assertEquals("3 module 2 null wrapper", loader.calls.get(1));
    }
}
