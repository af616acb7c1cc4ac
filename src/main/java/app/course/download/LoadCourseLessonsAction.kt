package app.course.download

import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.Lesson

/**
 * The lesson behind every course lesson, in curriculum order (sections in order, each section's
 * lessons in its courseLessonIds order). The curriculum screen has loaded them by the time a
 * download starts.
 */
fun loadCourseLessons(course: Course): List<Lesson> = course.sortedLessonList.map { it.lesson }
