/*
 * Holds a course as read from Firestore, plus its completion state. It derives counts, progress
 * and the feed filter from the sections' lesson ids and the tracker's completed ids. The counts
 * use the ids alone, so they hold before any lessons load, while sortedLessonList needs the loaded
 * map. toggleLessonCompletion changes the tracker in place, so getDeepCopy is what keeps an
 * earlier snapshot apart. getCourseEntity flattens the course into one row for the local database.
 */
package com.bellevik.techcareergrowth.models

import android.content.Context
import androidx.annotation.Keep
import app.course.database.CourseEntity
import com.bellevik.techcareergrowth.R
import com.google.firebase.firestore.PropertyName

/**
 * One document of the courses collection. Every parameter has a default, so Firestore can build it
 * through the no-arg constructor. completionTracker is not part of the document: it comes from the
 * course_completion collection, or from the local database for a downloaded course.
 */
@Keep
data class Course(
        @PropertyName("id")
        var id: String = "",

        @PropertyName("name")
        var name: String = "",

        @PropertyName("description")
        var description: String = "",

        @PropertyName("bannerImageUrl")
        var bannerImageUrl: String = "",

        @PropertyName("slidesUrl")
        var slidesUrl: String = "",

        @PropertyName("totalDurationMs")
        var totalDurationMs: Long = 0L,

        @PropertyName("numLearners")
        var numLearners: Int = 0,

        @PropertyName("creator")
        var creator: CourseAuthor = CourseAuthor(),

        @PropertyName("sections")
        var sections: List<CourseSection> = listOf(),

        @PropertyName("createdAt")
        var createdAt: Long = 0L,

        @PropertyName("isInternal")
        var isInternal: Boolean = false,

        var completionTracker: CourseCompletionTracker = CourseCompletionTracker()
) {
    /**
     * The order is fixed: the course feed's sorter chips and empty-state messages are chosen by
     * ordinal (CourseFeedAdapter, SorterChangeListener).
     */
    enum class CourseFilter {
        POPULAR,
        FRESH,
        IN_PROGRESS,
        SAVED,
        COMPLETED,
        DOWNLOADED
    }

    /**
     * Counts the lesson ids the sections list, so it is known before any lesson is loaded.
     */
    val lessonCount: Int
        get() = sections.sumOf { it.courseLessonIds.size }

    /**
     * Sections in order, each section's lessons in its courseLessonIds order. An id whose lesson is
     * not loaded yet is left out.
     */
    val sortedLessonList: List<CourseLesson>
        get() = sections.flatMap { section ->
            section.courseLessonIds.mapNotNull { section.courseLessonIdToLessonMap[it] }
        }

    /**
     * FRESH while no lesson is completed (also for a course with no lessons), COMPLETED once every
     * lesson is, IN_PROGRESS in between.
     */
    val courseFilterType: CourseFilter
        get() {
            // This counts only ids listed in the sections, so it never exceeds lessonCount.
            val completedCount = completedLessonCount()
            return if (completedCount == 0) {
                CourseFilter.FRESH
            } else if (completedCount >= lessonCount) {
                CourseFilter.COMPLETED
            } else {
                CourseFilter.IN_PROGRESS
            }
        }

    /**
     * The lessons of a downloaded course, whose sections come from the local database. The lesson
     * screen indexes this list with a position taken from sortedLessonList, so the order is the same.
     */
    fun getCourseLessons(): List<CourseLesson> = sortedLessonList

    /**
     * This checks the tracker alone, not whether the lesson belongs to this course.
     */
    fun getCourseLessonCompletionStatus(courseLesson: CourseLesson): Boolean {
        return completionTracker.completedCourseLessonIds.contains(courseLesson.id)
    }

    /**
     * Whole percent, truncated: 3 of 8 lessons gives 37. A course with no lessons gives 0.
     */
    fun getProgressPercentage(): Int {
        val totalCount = lessonCount
        // Guards the division below against a zero divisor.
        if (totalCount == 0) {
            return 0
        }
        // Multiplying before dividing keeps precision under integer division: 1 of 3 gives 100 / 3
        // = 33, where 1 / 3 * 100 would give 0.
        return completedLessonCount() * 100 / totalCount
    }

    fun getProgressText(context: Context): String {
        return context.getString(R.string.course_progress_text, completedLessonCount(), lessonCount)
    }

    /**
     * Adds the lesson's id to the completed ids, or removes it if it is there. Only the local
     * tracker changes; the caller writes the change to Firestore.
     */
    fun toggleLessonCompletion(courseLesson: CourseLesson) {
        // This is the tracker's own mutable list, changed in place, so every holder of this course
        // sees the toggle.
        val completedIds = completionTracker.completedCourseLessonIds
        if (completedIds.contains(courseLesson.id)) {
            // remove drops only the first match.
            completedIds.remove(courseLesson.id)
        } else {
            // No duplicate check is needed here, because the id is added only when it is absent.
            completedIds.add(courseLesson.id)
        }
    }

    /**
     * A copy whose creator, sections, lesson maps and tracker are new objects, so a later change to
     * this course (such as a completion toggle) does not show through the copy. The Lesson inside
     * each CourseLesson is shared.
     */
    fun getDeepCopy(): Course {
        // A data-class copy alone would share the nested objects. Each named argument swaps in a
        // fresh one, and toList and toMutableList give new lists.
        return copy(
                creator = creator.copy(),
                sections = sections.map { section ->
                    section.copy(
                            courseLessonIds = section.courseLessonIds.toList(),
                            courseLessonIdToLessonMap = HashMap(section.courseLessonIdToLessonMap.mapValues { it.value.copy() })
                    )
                },
                completionTracker = completionTracker.copy(
                        completedCourseLessonIds = completionTracker.completedCourseLessonIds.toMutableList()
                )
        )
    }

    /**
     * The row for the downloaded course: the two image paths are the local files the download
     * wrote, in place of bannerImageUrl and the creator's pictureUrl.
     */
    fun getCourseEntity(bannerPath: String, creatorPhotoPath: String): CourseEntity {
        // The arguments follow the courses table's column order: bannerPath fills banner_image_url
        // and creatorPhotoPath fills creator_photo_url.
        return CourseEntity(
                id,
                name,
                bannerPath,
                slidesUrl,
                description,
                totalDurationMs,
                numLearners,
                creator.name,
                creator.tagline,
                creatorPhotoPath,
                creator.description,
                completionTracker.id
        )
    }

    /**
     * Completed ids that belong to this course's lessons; an id left over from a removed lesson
     * does not count.
     */
    private fun completedLessonCount(): Int {
        val completedIds = completionTracker.completedCourseLessonIds
        // Example: sections with ids [a, b] and [c] and completed ids [b, c, x] count b and c,
        // giving 2; x is ignored.
        return sections.sumOf { section -> section.courseLessonIds.count { completedIds.contains(it) } }
    }
}
