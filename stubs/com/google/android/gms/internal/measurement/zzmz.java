// Stand-in for one of Play services measurement's phenotype flags (play-services-measurement isn't served): with no phenotype configuration here, the flag keeps its default, off.
package com.google.android.gms.internal.measurement;

public final class zzmz {
    private zzmz() { }

    public static boolean zzap() { return false; }
}
