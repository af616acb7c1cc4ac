package app.course.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One user's like of a downloaded lesson.
 */
@Entity(tableName = "likes")
data class LikeRecord(
    @JvmField @PrimaryKey val id: String,
    @JvmField val userId: String,
    @JvmField val lessonId: String
)
