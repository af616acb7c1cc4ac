package app.course.download

import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads every stored course with its sections (fetched on IO) and its completed lesson ids,
 * then hands the assembled courses to the callback on the main thread.
 */
suspend fun CoursesDatabaseManager.getAllCourses(onResult: (List<Course>) -> Unit) {
  val courses = mutableListOf<Course>()
  val courseEntities = database.courseDao().getAllCourses()
  for (courseEntity in courseEntities) {
    // Sections are fetched one course at a time, so load time grows with the course count.
    val sections = withContext(Dispatchers.IO) { FetchCurriculumJob(this@getAllCourses, courseEntity.id).run() }
    val completedIds = database.courseDao().getCompletionsByCourse(courseEntity.id).map {
      it.completedCourseLessonId
    }
    val completedLessonIds = completedIds.toMutableList()
    val course = courseEntity.toCourse()
    course.sections = sections
    course.completionTracker.completedCourseLessonIds = completedLessonIds
    courses.add(course)
  }

  // The callback runs once, on the main thread, after every course is assembled; with no stored
  // courses it gets an empty list.
  withContext(Dispatchers.Main) {
    onResult(courses)
  }
}
