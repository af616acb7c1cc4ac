/*
 * Holds a question-and-answer user record whose four string fields map to Firestore by
 * PropertyName, and flattens it to an Android Parcel. writeToParcel writes the fields in
 * declaration order and the nested creator reads them back in that same order, so the two must
 * change together.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class QandAUser(
    @PropertyName("id") var id: String = "",
    @PropertyName("title") var title: String = "",
    @PropertyName("subtitle") var subtitle: String = "",
    @PropertyName("pictureUrl") var pictureUrl: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QandAUser> = QandAUserCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(pictureUrl)
    }

    class QandAUserCreator : Parcelable.Creator<QandAUser> {
        override fun createFromParcel(parcel: Parcel): QandAUser {
            // Each read is asserted non-null, which holds only because writeToParcel writes the
            // four non-null String properties.
            return QandAUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QandAUser?> {
            return arrayOfNulls(size)
        }
    }
}
