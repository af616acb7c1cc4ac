package app.course.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One section of a downloaded course; position is its index in the course.
 */
@Entity(tableName = "course_sections")
data class SectionEntity(
    @JvmField val position: Int,
    @JvmField @PrimaryKey val id: String,
    @JvmField val name: String,
    @JvmField val courseId: String
)
