// Stand-in for androidx.core.net's Uri.kt (core-ktx is an AAR, which can't run here): String.toUri() parses with android.net.Uri.
@file:JvmName("UriKt")

package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
