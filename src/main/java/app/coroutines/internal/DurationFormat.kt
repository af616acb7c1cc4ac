/*
 * Turns ages, durations and counts into display text: ages through DateUtils, durations from
 * string resources, and counts with K and M suffixes.
 */
@file:JvmName("DurationFormatKt")

package app.coroutines.internal

import android.content.Context
import android.text.format.DateUtils
import com.bellevik.techcareergrowth.R

/**
 * Relative time for an age in seconds, in the device's language: under a minute gives "0 minutes
 * ago", 90 "1 minute ago", 7200 "2 hours ago", a day or more "Yesterday" or "3 days ago", a week
 * or more the date ("Nov 15, 2026").
 */
fun formatTimeAgo(context: Context, secondsAgo: Int): String {
    val now = System.currentTimeMillis()
    // The age is turned into a point in time by subtracting it from now. With MINUTE_IN_MILLIS as
    // the smallest unit, anything under a minute reads in minutes.
    return DateUtils.getRelativeTimeSpanString(
        now - secondsAgo * 1000L,
        now,
        DateUtils.MINUTE_IN_MILLIS
    ).toString()
}

/**
 * A course's total length in hours and minutes, dropping a part that is zero: 5_400_000 ms gives
 * "1 hour 30 minutes", 7_200_000 "2 hours", 600_000 "10 minutes"; under a minute gives "0 minutes".
 * Seconds are dropped.
 */
fun formatDuration(durationMs: Long, context: Context): String {
    // Integer division truncates: 3_659_999 ms gives 1 hour and 0 minutes, shown as "1 hour".
    val hours = durationMs / 3_600_000L
    val minutes = durationMs % 3_600_000L / 60_000L
    val hoursText = if (hours == 1L) {
        context.getString(R.string.one_hour)
    } else {
        context.getString(R.string.x_hours, hours.toString())
    }
    val minutesText = if (minutes == 1L) {
        context.getString(R.string.one_minute)
    } else {
        context.getString(R.string.x_minutes, minutes.toString())
    }
    // hours is checked first, so 0 ms gives "0 minutes", not "0 hours".
    return when {
        hours == 0L -> minutesText
        minutes == 0L -> hoursText
        else -> "$hoursText $minutesText"
    }
}

/**
 * A count in short form: up to 999 as is, then thousands and millions with one decimal that is
 * left out when it is 0: 999 gives "999", 1_000 "1K", 1_250 "1.2K", 3_400_000 "3.4M".
 */
fun format(count: Int): String {
    return when {
        // Negative counts also land here and print as they are.
        count < 1_000 -> count.toString()
        // count / 100 gives tenths of a thousand, cut off, not rounded: 1_299 gives 12, so "1.2K",
        // and 999_999 gives 9999, so "999.9K".
        count < 1_000_000 -> shortForm(count / 100, "K")
        else -> shortForm(count / 100_000, "M")
    }
}

/**
 * tenths is ten times the value, so dividing by 10 gives the whole part and the remainder gives
 * the single decimal digit.
 */
private fun shortForm(tenths: Int, suffix: String): String {
    val whole = tenths / 10
    val decimal = tenths % 10
    return if (decimal == 0) "$whole$suffix" else "$whole.$decimal$suffix"
}
