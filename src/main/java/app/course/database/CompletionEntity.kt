package app.course.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One completed course lesson (a CourseLesson id) of a downloaded course.
 */
@Entity(tableName = "completion")
data class CompletionEntity(
    @JvmField @PrimaryKey val id: String,
    @JvmField val courseId: String,
    @JvmField val completedCourseLessonId: String
)
