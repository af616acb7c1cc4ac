// Stand-in for one of Play services measurement's phenotype flags (play-services-measurement isn't served): with no phenotype configuration here, the flag keeps its default, off.
package com.google.android.gms.internal.measurement;

public final class zzpn {
    private zzpn() { }

    public static boolean zze() { return false; }
}
