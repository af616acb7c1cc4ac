/*
 * Describes one lesson inside a course, with a name, a video ID and a nested Lesson. It parcels
 * itself by writing its three strings followed by the Lesson's own fields into the same Parcel.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CourseLesson(
        @PropertyName("id")
        var id: String = "",

        @PropertyName("name")
        var name: String = "",

        @PropertyName("videoId")
        var videoId: String = "",

        var lesson: Lesson = Lesson()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(videoId)
        // The Lesson is written inline with no class name before it, so the reader must call
        // Lesson.CREATOR directly at exactly this position after the three strings.
        lesson.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseLesson> = CourseLessonCreator()
    }

    class CourseLessonCreator : Parcelable.Creator<CourseLesson> {
        override fun createFromParcel(parcel: Parcel): CourseLesson {
            return CourseLesson(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Lesson.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CourseLesson?> {
            return arrayOfNulls(size)
        }
    }
}
