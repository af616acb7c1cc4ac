/*
 * Wraps a single course ID, mapped from Firestore under the name courseId and parcelled as one
 * string.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CourseUpsell(
        @PropertyName("courseId")
        var courseId: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(courseId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseUpsell> = CourseUpsellCreator()
    }

    class CourseUpsellCreator : Parcelable.Creator<CourseUpsell> {
        /**
         * Reads back the one string writeToParcel wrote; the !! holds since courseId is never
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = CourseUpsell(parcel.readString()!!)

        override fun newArray(size: Int): Array<CourseUpsell?> {
            return arrayOfNulls(size)
        }
    }
}
