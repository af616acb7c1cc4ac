/*
 * Binder proxy with two calls that take the same four arguments. Each starts args from zza and
 * writes wrapper1, label, origin and wrapper2 in that order. It passes its integer code and args
 * to zzB, wraps the reply's strong binder as an IObjectWrapper, and recycles the reply.
 */
package ipc.query;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

/**
 * A concrete proxy.
 */
public final class RemoteQueryProxyV2 extends zza {

  public RemoteQueryProxyV2(IBinder remote, String name) {
    super(remote, name);
  }

  /**
   * Both methods write the same four values in the same order. They differ only in the integer
   * passed to zzB, 2 here and 3 below, so the remote side must read wrapper1, label, origin,
   * wrapper2 in turn.
   */
  public final IObjectWrapper queryWithSourceA(IObjectWrapper wrapper1,
      String label, int origin, IObjectWrapper wrapper2)
      throws RemoteException {
    var args = zza();

    zzc.zze(args, wrapper1);
    args.writeString(label);
    args.writeInt(origin);
    zzc.zze(args, wrapper2);

    var reply = zzB(2, args);

    var result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());

    reply.recycle();
    return result;
  }

  public final IObjectWrapper queryWithSourceB(IObjectWrapper wrapper1,
      String label, int origin, IObjectWrapper wrapper2)
      throws RemoteException {
    var args = zza();

    zzc.zze(args, wrapper1);
    args.writeString(label);
    args.writeInt(origin);
    zzc.zze(args, wrapper2);

    // The two methods share one argument layout. Any change to the values written must be made in
    // both, while the codes stay as they are.
    var reply = zzB(3, args);

    var result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());

    reply.recycle();
    return result;
  }
}
