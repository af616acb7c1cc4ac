/*
 * Records one user's progress through one course: the IDs of completed lessons plus two Long
 * timestamps. Each field carries a Firestore name, and the class can be passed between Android
 * components as a Parcelable. writeToParcel flattens the six fields in a fixed order, and the
 * Creator reads them back in that same order.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CourseCompletionTracker(
        @PropertyName("id")
        var id: String = "",

        @PropertyName("courseId")
        var courseId: String = "",

        @PropertyName("userId")
        var userId: String = "",

        @PropertyName("completedCourseLessonIds")
        var completedCourseLessonIds: MutableList<String> = mutableListOf(),

        @PropertyName("createdAt")
        var createdAt: Long = 0L,

        @PropertyName("lastUpdatedAt")
        var lastUpdatedAt: Long = 0L
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order is the parcel format, and createFromParcel reads the same sequence;
     * reordering or adding a field here without matching it there shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(courseId)
        out.writeString(userId)
        out.writeStringList(completedCourseLessonIds)
        out.writeLong(createdAt)
        out.writeLong(lastUpdatedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseCompletionTracker> = CourseCompletionTrackerCreator()
    }

    class CourseCompletionTrackerCreator : Parcelable.Creator<CourseCompletionTracker> {
        override fun createFromParcel(parcel: Parcel): CourseCompletionTracker {
            // The !! checks hold because writeToParcel never writes a null string or list for
            // these fields.
            return CourseCompletionTracker(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readLong(),
                    parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CourseCompletionTracker?> {
            return arrayOfNulls(size)
        }
    }
}
