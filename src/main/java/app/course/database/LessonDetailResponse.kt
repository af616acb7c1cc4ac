package app.course.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A downloaded lesson. videoUrl, thumbnailUrl and captionsUrl hold local file paths
 * (captionsUrl is empty for a lesson without captions).
 */
@Entity(tableName = "lessons")
data class LessonDetailResponse(
    @JvmField @PrimaryKey val firebaseId: String,
    @JvmField val name: String,
    @JvmField val videoUrl: String,
    @JvmField val videoDurationMs: Long,
    @JvmField val summaryMarkdown: String,
    @JvmField val thumbnailUrl: String,
    @JvmField val captionsUrl: String
)
