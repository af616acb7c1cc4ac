package com.bellevik.techcareergrowth.onboarding

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept out of shrinking so Gson can still map the "enabled" field.
 */
@Keep
data class EmailPasswordLogin(
        @SerializedName("enabled")
        @JvmField
        var enabled: Boolean = false
)
