@file:JvmName("DurationFormatKt")

package app.coroutines.internal

import android.content.Context
import android.text.format.DateUtils

/**
 * Relative time for an age in seconds, in the device's language: under a minute gives "0 minutes
 * ago", 90 "1 minute ago", 7200 "2 hours ago", a day or more "Yesterday" or "3 days ago", a week
 * or more the date ("Nov 15, 2026").
 */
fun formatTimeAgo(context: Context, secondsAgo: Int): String {
    val now = System.currentTimeMillis()
    return DateUtils.getRelativeTimeSpanString(
        now - secondsAgo * 1000L,
        now,
        DateUtils.MINUTE_IN_MILLIS
    ).toString()
}
