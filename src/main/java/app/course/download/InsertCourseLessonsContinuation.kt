/*
 * Saves a batch of lesson entities through a single course DAO insert.
 */
package app.course.download

import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager
import app.course.database.LessonEntity

suspend fun CoursesDatabaseManager.insertCourseLessons(lessons: List<LessonEntity>) = database.courseDao().insertLessons(lessons)
