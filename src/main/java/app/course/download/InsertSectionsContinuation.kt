/*
 * Persists a batch of section entities through a single course DAO insert.
 */
package app.course.download

import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager
import app.course.database.SectionEntity

suspend fun CoursesDatabaseManager.insertSections(sections: List<SectionEntity>) = database.courseDao().insertSections(sections)
