/*
 * Represents one question-and-answer thread entry with its author, text, likes and nested replies,
 * mapped to Firestore by the annotated names and parcelable for Android. Helpers build the author
 * label and an elapsed-time string, and toggle the current user's entry in likingUserIds in place.
 * Parceling is recursive. Each item writes its user, then its scalar fields, then a reply count
 * and each reply. CREATOR reads the same sequence back and calls itself for the replies.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName
import android.content.Context
import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bellevik.techcareergrowth.R
import app.coroutines.internal.formatTimeAgo

@Keep
data class QandAThreadItem(
    @PropertyName("user") var user: QandAUser = QandAUser(),
    @PropertyName("id") var id: String = "",
    @PropertyName("questionId") var questionId: String = "",
    @PropertyName("parentThreadItemId") var parentThreadItemId: String = "",
    var titleText: String = "",
    @PropertyName("textMarkdown") var textMarkdown: String = "",
    @PropertyName("createdAt") var createdAt: Long = 0,
    @PropertyName("videoUrl") var videoUrl: String = "",
    @PropertyName("likingUserIds") var likingUserIds: MutableList<String> = mutableListOf(),
    @PropertyName("platform") var platform: String = "",

    var replies: List<QandAThreadItem> = listOf()
): Parcelable {
    /**
     * Adds the op_prefix string and a space only when the author asked the question and the item
     * is past position 0. For example, the asker's entry at position 2 shows the prefix before the
     * title, while position 0 always shows the plain title.
     */
    fun getUserTitle(questionAskerId: String, position: Int, resources: Resources): String {
        return if (user.id == questionAskerId && position > 0) {
            resources.getString(R.string.op_prefix) + " " + user.title
        } else {
            user.title
        }
    }

    fun getTimestampText(context: Context): String {
        // Milliseconds are divided down to seconds, so createdAt is treated as Unix seconds. For
        // example, a current time of 1,000,100 s and a createdAt of 1,000,000 s give 100 seconds,
        // which is narrowed to Int for formatTimeAgo.
        val currentTime = System.currentTimeMillis() / 1000L
        val secondsAgo = currentTime - createdAt
        return formatTimeAgo(context, secondsAgo.toInt())
    }

    /**
     * Returns the like state after the toggle. It returns false when the user's ID was present and
     * one occurrence was removed, and true when the ID was added. The list is changed in place.
     */
    fun toggleLike(selfUserId: String): Boolean {
        return if (likingUserIds.contains(selfUserId)) {
            likingUserIds.remove(selfUserId)
            false
        } else {
            likingUserIds.add(selfUserId)
            true
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The user is written first, so CREATOR must read it first through QandAUser.CREATOR
        // before any of the string fields.
        user.writeToParcel(dest, flags)
        dest.writeString(id)
        dest.writeString(questionId)
        dest.writeString(parentThreadItemId)
        dest.writeString(titleText)
        dest.writeString(textMarkdown)
        dest.writeLong(createdAt)
        dest.writeString(videoUrl)
        dest.writeStringList(likingUserIds)
        dest.writeString(platform)
        // The count prefix tells the reader how many replies follow. Each reply writes its own
        // replies in turn, which gives a depth-first layout.
        dest.writeInt(replies.size)
        for (reply in replies) {
            reply.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QandAThreadItem> = object : Parcelable.Creator<QandAThreadItem> {
            override fun createFromParcel(parcel: Parcel): QandAThreadItem {
                val user = QandAUser.CREATOR.createFromParcel(parcel)
                val id = parcel.readString()!!
                val questionId = parcel.readString()!!
                val parentThreadItemId = parcel.readString()!!
                val titleText = parcel.readString()!!
                val textMarkdown = parcel.readString()!!
                val createdAt = parcel.readLong()
                val videoUrl = parcel.readString()!!
                val likingUserIds = parcel.createStringArrayList()!!
                val platform = parcel.readString()!!

                // Calls CREATOR once per reply, consuming exactly the entries that the nested
                // writeToParcel calls produced.
                val repliesSize = parcel.readInt()
                val replies = (0..<repliesSize).map {
                    CREATOR.createFromParcel(parcel)
                }
                return QandAThreadItem(
                    user,
                    id,
                    questionId,
                    parentThreadItemId,
                    titleText,
                    textMarkdown,
                    createdAt,
                    videoUrl,
                    likingUserIds,
                    platform,
                    replies,
                )
            }

            override fun newArray(size: Int): Array<QandAThreadItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
