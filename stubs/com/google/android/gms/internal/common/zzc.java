// Stand-in for Play services' parcel helpers com.google.android.gms.internal.common.zzc (play-services-basement is an AAR with resources, which can't run here).
package com.google.android.gms.internal.common;

import android.os.IInterface;
import android.os.Parcel;

public final class zzc {
    private zzc() {
    }

    /** Writes the interface's binder, or null. */
    public static void zze(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
