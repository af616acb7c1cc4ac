/*
 * Writes a single course entity to the database through the course DAO.
 */
package app.course.download

import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager
import app.course.database.CourseEntity

suspend fun CoursesDatabaseManager.insertCourse(course: CourseEntity) = database.courseDao().insertCourse(course)
