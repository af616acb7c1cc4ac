package app.course.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One course lesson of a section: id is the CourseLesson id, lessonId the firebaseId of the lesson
 * stored in the lessons table, position its index in the section.
 */
@Entity(tableName = "course_lessons")
data class LessonEntity(
    @JvmField @PrimaryKey val id: String,
    @JvmField val courseSectionId: String,
    @JvmField val name: String,
    @JvmField val lessonId: String,
    @JvmField val position: Int
)
