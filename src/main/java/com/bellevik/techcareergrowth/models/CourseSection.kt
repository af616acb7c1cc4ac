/*
 * Groups lessons into a named section: courseLessonIds keeps the ordered IDs, and
 * courseLessonIdToLessonMap holds the CourseLesson objects keyed by ID. Parceling writes the name,
 * then the ID list, then the map as a count followed by key and lesson pairs, and
 * CourseSectionCreator reads that layout back.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CourseSection(
        @PropertyName("name")
        var name: String = "",

        @PropertyName("courseLessonIds")
        var courseLessonIds: List<String> = listOf(),

        var courseLessonIdToLessonMap: HashMap<String, CourseLesson> = hashMapOf()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeStringList(courseLessonIds)
        // The count goes first so the reader knows how many pairs follow; an empty map writes 0
        // and the read loop then runs zero times.
        out.writeInt(courseLessonIdToLessonMap.size)
        courseLessonIdToLessonMap.forEach { (k, v) ->
            out.writeString(k)
            v.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseSection> = CourseSectionCreator()
    }

    class CourseSectionCreator : Parcelable.Creator<CourseSection> {
        override fun createFromParcel(parcel: Parcel): CourseSection {
            val name = parcel.readString()!!
            val courseLessonIds = parcel.createStringArrayList()!!

            val courseLessonIdToLessonMap = hashMapOf<String, CourseLesson>()
            // The bound is read once when the range is built, before any pair, so each pass then
            // consumes exactly one key string and one nested CourseLesson.
            for (i in 0 until parcel.readInt()) {
                courseLessonIdToLessonMap[parcel.readString()!!] = CourseLesson.CREATOR.createFromParcel(parcel)
            }

            return CourseSection(
                    name,
                    courseLessonIds,
                    courseLessonIdToLessonMap
            )
        }

        override fun newArray(size: Int): Array<CourseSection?> {
            return arrayOfNulls(size)
        }
    }
}
