/*
 * Describes a lesson tag, mapped from JSON by Gson and passed between Android components as a
 * Parcelable. isFollowed has no serialized name, so Gson maps it only by its property name, but it
 * does travel through the parcel. isTopic classifies a tag by its type string.
 */
package com.bellevik.techcareergrowth.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LessonTag(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("type")
    var type: String = "concept",
    @SerializedName("text")
    var text: String = "",
    @SerializedName("pictureUrl")
    var pictureUrl: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("isInternal")
    @JvmField
    var isInternal: Boolean = false,
    var isFollowed: Boolean = false
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(text)
        out.writeString(pictureUrl)
        out.writeString(description)
        // Booleans go out as 1 or 0 and come back as true for any nonzero int, so isInternal and
        // isFollowed must keep this order in both methods.
        out.writeInt(if (isInternal) 1 else 0)
        out.writeInt(if (isFollowed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class LessonTagCreator : Parcelable.Creator<LessonTag> {
        override fun createFromParcel(parcel: Parcel): LessonTag {
            return LessonTag(
                id = parcel.readString()!!,
                type = parcel.readString()!!,
                text = parcel.readString()!!,
                pictureUrl = parcel.readString()!!,
                description = parcel.readString()!!,
                isInternal = parcel.readInt() != 0,
                isFollowed = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LessonTag?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LessonTag> = LessonTagCreator()
    }

    /**
     * A tag built with defaults has type "concept" and so counts as a topic, while a type of
     * "skill" would not, since the match is exact and case-sensitive.
     */
    fun isTopic(): Boolean = (type == "concept") || (type == "level")
}
