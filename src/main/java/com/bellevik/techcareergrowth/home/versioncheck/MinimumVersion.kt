package com.bellevik.techcareergrowth.home.versioncheck

import androidx.annotation.Keep

/**
 * The minimum app version code the config document asks for.
 */
@Keep
data class MinimumVersion(var version: Int = 0)
