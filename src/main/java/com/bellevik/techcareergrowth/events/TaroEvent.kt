/*
 * Holds one event record that Gson fills from the keys in the SerializedName annotations and that
 * Android passes between components as a Parcelable. Times are Unix seconds, since every check
 * compares them with the device clock divided by 1000. Status, countdown text, location and the
 * speaker label are recomputed from the fields and the current clock on each call. writeToParcel
 * and CREATOR must handle the fields in the same order, with speakers stored as a count followed
 * by each speaker's own parcel data.
 */
package com.bellevik.techcareergrowth.events

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.models.QandAUser
import app.events.ui.EventStatus

@Keep
data class TaroEvent(
    @SerializedName("id") var id: String = "",
    @SerializedName("bannerImageUrl") var bannerImageUrl: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("descriptionMarkdown") var descriptionMarkdown: String = "",
    @SerializedName("callLink") var callLink: String = "",
    @SerializedName("address") var address: String = "",
    @SerializedName("startTime") var startTime: Long = 0,
    @SerializedName("endTime") var endTime: Long = 0,
    @SerializedName("fullRecordingLessonId") var fullRecordingLessonId: String = "",
    @SerializedName("speakers") var speakers: List<QandAUser> = emptyList(),
    @JvmField @SerializedName("isInternal") var isInternal: Boolean = false,
    @JvmField @SerializedName("isPremium") var isPremium: Boolean = false,
    @JvmField @SerializedName("willBeRecorded") var willBeRecorded: Boolean = false
) : Parcelable {
    /**
     * Recomputed on every read, so the value can change while the same object is shown. For
     * example, a start 13 hours away gives UPCOMING, 2 hours away gives HAPPENING_SOON, and any
     * moment at or after endTime gives ENDED.
     */
    val status: EventStatus get() {
        val currentTimestamp = System.currentTimeMillis() / 1000
        return if (currentTimestamp < startTime) {
            // Events starting within the next 12 hours count as happening soon
            if (currentTimestamp + 12 * 3600 < startTime) {
                EventStatus.UPCOMING
            } else {
                EventStatus.HAPPENING_SOON
            }
        } else {
            // endTime is exclusive, so the second that equals endTime is already ENDED. If endTime
            // is not after startTime, the event goes straight from the pre-start states to ENDED.
            if (currentTimestamp < endTime && currentTimestamp >= startTime) {
                EventStatus.LIVE
            } else {
                EventStatus.ENDED
            }
        }
    }

    /**
     * Produces an address paragraph, a join-link paragraph, or both separated by a blank line. The
     * result is an empty string when both fields are blank.
     */
    fun getCalendarDescription(context: Context): String {
        val stringBuilder = StringBuilder()
        if (!address.isBlank()) {
            stringBuilder.append(context.getString(R.string.event_address, address))
        }

        if (!callLink.isBlank()) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("\n\n")
            }
            stringBuilder.append(context.getString(R.string.event_join_link, callLink))
        }

        return stringBuilder.toString()
    }

    /**
     * Integer division truncates the remaining seconds. For example, 5430 seconds gives 1 hour and
     * 30 minutes, which uses the combined message. From 3600 to 3659 seconds gives 1 hour and 0
     * minutes, which uses the one-hour message. Anything under 60 seconds returns the starting-now
     * text.
     */
    fun getHappeningSoonText(context: Context): String {
        val currentTimestamp = System.currentTimeMillis() / 1000
        val timeLeft = startTime - currentTimestamp
        val hoursLeft = (timeLeft / 3600).toInt()
        val minutesLeft = ((timeLeft % 3600) / 60).toInt()

        if (hoursLeft == 0 && minutesLeft == 0) {
            return context.getString(R.string.event_starting_now)
        }

        // This is built before the hour checks because both the minutes-only message and the
        // combined message use it.
        val minutesLeftString = if (minutesLeft == 1) {
            context.getString(R.string.one_minute)
        } else {
            context.getString(R.string.x_minutes, minutesLeft.toString())
        }
        if (hoursLeft == 0) {
            return context.getString(R.string.event_starting_in_minutes, minutesLeftString)
        }
        if (hoursLeft == 1 && minutesLeft == 0) {
            return context.getString(R.string.event_starting_in_one_hour)
        }

        val hoursLeftString = if (hoursLeft == 1) {
            context.getString(R.string.one_hour)
        } else {
            context.getString(R.string.x_hours, hoursLeft.toString())
        }
        return context.getString(R.string.event_starting_in_hours_and_minutes, hoursLeftString, minutesLeftString)
    }

    /**
     * The physical address wins over the call link. The result is empty if both are blank.
     */
    fun getLocation(): String {
        return if (address.isBlank()) {
            callLink
        } else {
            address
        }
    }

    /**
     * Builds a Google Maps directions URL with the address as the destination, letting Uri.Builder
     * encode the query. The empty path segment adds a trailing slash, giving
     * maps/dir/?api=1&destination=....
     */
    fun getNavigationUri(): Uri {
        return Uri.parse(
            Uri.Builder()
                .scheme("https")
                .authority("www.google.com")
                .appendPath("maps")
                .appendPath("dir")
                .appendPath("")
                .appendQueryParameter("api", "1")
                .appendQueryParameter("destination", address)
                .build()
                .toString())
    }

    fun getRecordingStatusText(context: Context): String {
        return if (willBeRecorded) {
            context.getString(R.string.event_will_be_recorded)
        } else {
            context.getString(R.string.event_wont_be_recorded)
        }
    }

    /**
     * A blank address selects the speaker wording and a present one selects the organizer wording.
     * Only exactly one person gets the singular, so an empty list gets the plural.
     */
    fun getSpeakersText(context: Context): String {
        return if (address.isBlank()) {
            if (speakers.size == 1) {
                context.getString(R.string.speaker)
            } else {
                context.getString(R.string.speakers)
            }
        } else {
            if (speakers.size == 1) {
                context.getString(R.string.organizer)
            } else {
                context.getString(R.string.organizers)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, because Parcel fields
     * have no names. Booleans are stored as the ints 1 and 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(bannerImageUrl)
        out.writeString(title)
        out.writeString(descriptionMarkdown)
        out.writeString(callLink)
        out.writeString(address)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeString(fullRecordingLessonId)
        out.writeInt(speakers.size)
        for (speaker in speakers) {
            // Each speaker is written inline with no separate length, so it can only be read back
            // by QandAUser.CREATOR at the same position.
            speaker.writeToParcel(out, flags)
        }
        out.writeInt(if (isInternal) 1 else 0)
        out.writeInt(if (isPremium) 1 else 0)
        out.writeInt(if (willBeRecorded) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaroEvent> = object : Parcelable.Creator<TaroEvent> {
            override fun createFromParcel(parcel: Parcel): TaroEvent {
                val id = parcel.readString()
                val bannerImageUrl = parcel.readString()
                val title = parcel.readString()
                val descriptionMarkdown = parcel.readString()
                val callLink = parcel.readString()
                val address = parcel.readString()
                val startTime = parcel.readLong()
                val endTime = parcel.readLong()
                val fullRecordingLessonId = parcel.readString()

                val speakersCount = parcel.readInt()
                val speakers = ArrayList<QandAUser>(speakersCount)
                // With a count of 0 the range 0..-1 is empty and no speakers are read.
                for (i in 0..speakersCount - 1) {
                    speakers.add(QandAUser.CREATOR.createFromParcel(parcel))
                }

                // Any nonzero int reads as true.
                val isInternal = parcel.readInt() != 0
                val isPremium = parcel.readInt() != 0
                val willBeRecorded = parcel.readInt() != 0

                // writeToParcel only writes the non-null String fields, so the non-null assertions
                // throw NullPointerException only for a parcel that was not written by it.
                return TaroEvent(
                    id!!,
                    bannerImageUrl!!,
                    title!!,
                    descriptionMarkdown!!,
                    callLink!!,
                    address!!,
                    startTime,
                    endTime,
                    fullRecordingLessonId!!,
                    speakers,
                    isInternal,
                    isPremium,
                    willBeRecorded)
            }

            override fun newArray(size: Int): Array<TaroEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
