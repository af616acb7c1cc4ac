/*
 * Stores a list of completion records through the course DAO in one insert call.
 */
package app.course.download

import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager
import app.course.database.CompletionEntity

suspend fun CoursesDatabaseManager.insertCompletions(completions: List<CompletionEntity>) = database.courseDao().insertCompletions(completions)
