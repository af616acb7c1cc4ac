/*
 * Rebuilds a course's curriculum from the local database as a list of CourseSection objects, in
 * the order the DAO returns the sections. For each section it loads the course lessons, joins each
 * one to its Lesson row by Firebase id, and attaches the ids of the users who liked that lesson.
 * run() suspends and makes several queries per lesson, so it must be called from a coroutine.
 */
package app.course.download

import com.bellevik.techcareergrowth.models.Caption
import com.bellevik.techcareergrowth.models.CourseLesson
import com.bellevik.techcareergrowth.models.CourseSection
import com.bellevik.techcareergrowth.models.Lesson
import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager

class FetchCurriculumJob(
    private val courseManager: CoursesDatabaseManager,
    private val courseId: String
) {

  suspend fun run(): List<CourseSection> {
    val sectionEntities = courseManager.database.courseDao().getSectionsByCourse(courseId)
    val finalSections = mutableListOf<CourseSection>()
    for (section in sectionEntities) {
      val lessonEntities = courseManager.database.courseDao().getLessonsBySection(section.id)
      // Each course lesson costs two more queries, one for its Lesson row and one for its likes.
      val lessons = lessonEntities.map {  lessonEntity ->
        // The lesson row is written before the course's rows, so a stored course lesson always
        // has one.
        val lessonEntityRef = courseManager.database.courseDao()
            .getLessonByFirebaseId(lessonEntity.lessonId)
        // Only one caption URL is stored per lesson, so the built Lesson gets a single-element
        // caption list.
        val lesson = Lesson(
            firebaseId = lessonEntityRef.firebaseId,
            name = lessonEntityRef.name,
            videoUrl = lessonEntityRef.videoUrl,
            videoDurationMs = lessonEntityRef.videoDurationMs,
            summaryMarkdown = lessonEntityRef.summaryMarkdown,
            thumbnailUrl = lessonEntityRef.thumbnailUrl,
            captions = listOf(Caption(url = lessonEntityRef.captionsUrl))
        )
        // The list is mutable so that likes can be added or removed later without rebuilding the
        // Lesson.
        lesson.likingUserIds = courseManager.database.courseDao()
            .getLikesByLesson(lesson.firebaseId)
            .map { it.userId }
            .toMutableList()
        return@map CourseLesson(
            id = lessonEntity.id,
            name = lessonEntity.name,
            videoId = lessonEntity.lessonId,
            lesson = lesson
        )
      }
      // The id list keeps the lesson order, while the map gives lookup by id. With duplicate ids
      // the map keeps the last lesson, but the list keeps both ids.
      finalSections.add(
          CourseSection(
              name = section.name,
              courseLessonIds = lessons.map { it.id },
              courseLessonIdToLessonMap = HashMap(lessons.associateBy { it.id })
          )
      )
    }
    return finalSections
  }
}
