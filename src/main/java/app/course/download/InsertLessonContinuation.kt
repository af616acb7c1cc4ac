/*
 * Downloads a lesson's thumbnail, video and captions, then stores a lesson record holding the
 * returned paths in place of the remote URLs, plus one like record per liking user. The manager's
 * mutex covers the whole sequence and is released in finally, so calls run one at a time even when
 * a step throws.
 */
package app.course.download

import android.content.Context
import com.bellevik.techcareergrowth.models.Lesson
import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager
import app.course.database.LessonDetailResponse
import app.course.database.LikeRecord
import java.util.UUID

suspend fun CoursesDatabaseManager.insertLessonIntoDatabase(context: Context, lesson: Lesson) {
  mutex.lock()
  try {
    val downloadedThumbnailImagePath = downloadImage(context, lesson.thumbnailUrl)
    val downloadedVideoPath = downloadResource(context, lesson.videoUrl)
    val downloadedCaptionsPath = downloadIfUrlPresent(context, lesson.captionsUrl)
    val lessonEntity = LessonDetailResponse(
        firebaseId = lesson.firebaseId,
        name = lesson.name,
        videoUrl = downloadedVideoPath,
        videoDurationMs = lesson.videoDurationMs,
        summaryMarkdown = lesson.summaryMarkdown,
        thumbnailUrl = downloadedThumbnailImagePath,
        captionsUrl = downloadedCaptionsPath,
    )
    // Each like gets a new random UUID, not one built from the user and lesson ids.
    val likeEntities = lesson.likingUserIds.map {
      LikeRecord(
          id = UUID.randomUUID().toString(),
          userId = it,
          lessonId = lesson.firebaseId
      )
    }

    database.courseDao().insertLesson(lessonEntity)
    database.courseDao().insertLikes(likeEntities)
  } finally {
    mutex.unlock()
  }
}
