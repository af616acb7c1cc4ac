/*
 * Holds whether email and password sign-in is enabled, read from JSON key "enabled" and passable
 * as a Parcelable.
 */
package com.bellevik.techcareergrowth.onboarding

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EmailPasswordLogin(
        @SerializedName("enabled")
        @JvmField
        var enabled: Boolean = false
): Parcelable
