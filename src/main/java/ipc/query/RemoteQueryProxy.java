/*
 * Binder proxy with four calls. Each starts args from zza, writes the center wrapper through
 * zzc.zze, then the label, then its own values. It passes an integer code and args to zzB, wraps
 * the reply's strong binder as an IObjectWrapper, and recycles the reply. The values and their
 * order must match what the remote side reads for that code, since nothing in args marks where one
 * value ends. A new call must follow the same steps, reading the reply fully before it is
 * recycled.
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
public final class RemoteQueryProxy extends zza {

  public RemoteQueryProxy(IBinder remote, String name) {
    super(remote, name);
  }

  /**
   * Arguments are written one after another, so the remote side must read center, label, the flag
   * as an int of 1 or 0, then cutOff, in exactly this order and type.
   */
  public final IObjectWrapper queryWithFlags(IObjectWrapper center, String label,
      boolean includedRemotely, long cutOff) throws RemoteException {

    var args = zza();

    zzc.zze(args, center);
    args.writeString(label);
    args.writeInt(includedRemotely ? 1 : 0);
    // cutOff goes out through writeLong as 64 bits, so the remote side must read a long here, not
    // an int.
    args.writeLong(cutOff);

    var reply = zzB(7, args);

    // The binder is read out before recycle(), because the reply must not be read after it is
    // recycled.
    var result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());

    reply.recycle();
    return result;
  }

  /**
   * Writes center, label and sortOrder, then passes code 2.
   */
  public final IObjectWrapper queryByIndex(IObjectWrapper center, String label, int sortOrder)
      throws RemoteException {
    var args = zza();

    zzc.zze(args, center);
    args.writeString(label);
    args.writeInt(sortOrder);

    var reply = zzB(2, args);

    var result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());

    reply.recycle();

    return result;
  }

  /**
   * The second wrapper is written last, after sortOrder, so inserting a field earlier would shift
   * what the remote side reads.
   */
  public final IObjectWrapper queryWithSecondWrapper(IObjectWrapper center, String label,
      int sortOrder, IObjectWrapper projections)
      throws RemoteException {
    var args = zza();

    zzc.zze(args, center);
    args.writeString(label);
    args.writeInt(sortOrder);
    // projections goes through the same zzc.zze step as center, so both wrappers travel in the
    // same form.
    zzc.zze(args, projections);

    var reply = zzB(8, args);

    var result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();

    return result;
  }

  public final IObjectWrapper queryByCount(IObjectWrapper center, String label, int sortOrder)
      throws RemoteException {
    var args = zza();

    zzc.zze(args, center);
    args.writeString(label);
    // Writes exactly what queryByIndex writes. The only difference is the code: 4 here, 2 there.
    args.writeInt(sortOrder);

    var reply = zzB(4, args);

    var result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());

    reply.recycle();
    return result;
  }
}
