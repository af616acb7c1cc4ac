// Stand-in for androidx.core.view's ViewGroup.kt (core-ktx is an AAR, which can't run here): ViewGroup.children as a sequence.
@file:JvmName("ViewGroupKt")

package androidx.core.view

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: Sequence<View>
    get() = (0 until childCount).asSequence().map { getChildAt(it) }
