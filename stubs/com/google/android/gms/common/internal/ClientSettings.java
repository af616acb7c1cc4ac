// Stand-in for Play services' ClientSettings (play-services-base is an AAR with resources, which can't run here): the settings object client builders are handed; this app's code reads none of it.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
