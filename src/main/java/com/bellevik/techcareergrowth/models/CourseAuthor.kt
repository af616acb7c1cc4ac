/*
 * Describes a course author for Firestore mapping and Parcel transfer. writeToParcel writes five
 * strings in a fixed order, and CourseAuthorCreator rebuilds the object by reading them in that
 * same order.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CourseAuthor(@PropertyName("userId") var userId: String = "",
                        @PropertyName("name") var name: String = "",
                        @PropertyName("tagline") var tagline: String = "",
                        @PropertyName("pictureUrl") var pictureUrl: String = "",
                        @PropertyName("description") var description: String = ""): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores values by position, not name, so this order must match the reads in
     * createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(name)
        out.writeString(tagline)
        out.writeString(pictureUrl)
        out.writeString(description)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CourseAuthor> = CourseAuthorCreator()
    }

    class CourseAuthorCreator : Parcelable.Creator<CourseAuthor> {
        override fun createFromParcel(parcel: Parcel): CourseAuthor {
            // The arguments are read in the order they were written, which is userId, name,
            // tagline, pictureUrl, description. The !! throws NullPointerException if any read
            // gives null.
            return CourseAuthor(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CourseAuthor?> {
            return arrayOfNulls(size)
        }
    }

}
