/*
 * Holds one home-screen banner as a Gson-mapped record of twelve strings and an integer position,
 * and lets it be passed between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and HomeBannerCreator, exposed through the static CREATOR, reads them
 * back in that same order to rebuild the object.
 */
package com.bellevik.techcareergrowth.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeBanner(
    @SerializedName("type")
    var type: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("subtitle")
    var subtitle: String = "",
    @SerializedName("pictureUrl")
    var pictureUrl: String = "",
    @SerializedName("backgroundColor")
    var backgroundColor: String = "",
    @SerializedName("buttonColor")
    var buttonColor: String = "",
    @SerializedName("textColor")
    var textColor: String = "",
    @SerializedName("lessonTag")
    var lessonTag: String = "",
    @SerializedName("lessonId")
    var lessonId: String = "",
    @SerializedName("questionId")
    var questionId: String = "",
    @SerializedName("playlistId")
    var playlistId: String = "",
    @SerializedName("url")
    var url: String = "",
    @SerializedName("position")
    var position: Int = 0
) : Parcelable {
    /**
     * Field order here is the wire format, so any added, removed or reordered field must be
     * mirrored exactly in createFromParcel, or every later value is read into the wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(pictureUrl)
        out.writeString(backgroundColor)
        out.writeString(buttonColor)
        out.writeString(textColor)
        out.writeString(lessonTag)
        out.writeString(lessonId)
        out.writeString(questionId)
        out.writeString(playlistId)
        out.writeString(url)
        out.writeInt(position)
    }

    override fun describeContents(): Int = 0

    class HomeBannerCreator : Parcelable.Creator<HomeBanner> {
        override fun createFromParcel(parcel: Parcel): HomeBanner {
            // Each readString()!! throws NullPointerException if the parcel holds a null string at
            // that slot, so a parcel written by anything other than writeToParcel can fail here.
            return HomeBanner(
                type = parcel.readString()!!,
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                pictureUrl = parcel.readString()!!,
                backgroundColor = parcel.readString()!!,
                buttonColor = parcel.readString()!!,
                textColor = parcel.readString()!!,
                lessonTag = parcel.readString()!!,
                lessonId = parcel.readString()!!,
                questionId = parcel.readString()!!,
                playlistId = parcel.readString()!!,
                url = parcel.readString()!!,
                position = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HomeBanner?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeBanner> = HomeBannerCreator()
    }
}
