// Stand-in for Play services auth's work-account API object com.google.android.gms.internal.auth.zzal (play-services-auth is an AAR with resources, which can't run here); this app's code only creates it.
package com.google.android.gms.internal.auth;

public final class zzal {
}
