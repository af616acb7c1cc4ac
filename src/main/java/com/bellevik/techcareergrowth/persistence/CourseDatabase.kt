/*
 * Declares the Room database of six entity tables and its one DAO, with a shared slot for the
 * process-wide instance.
 */
package com.bellevik.techcareergrowth.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import app.course.database.CompletionEntity
import app.course.database.CourseEntity
import app.course.database.LessonDetailResponse
import app.course.database.LessonEntity
import app.course.database.LikeRecord
import app.course.database.SectionEntity
import app.course.download.CourseDao

/**
 * The downloaded courses. Room builds it through CourseDatabase_Impl, which creates the six tables.
 */
@Database(
    entities = [CourseEntity::class, SectionEntity::class, LessonEntity::class,
        LessonDetailResponse::class, LikeRecord::class, CompletionEntity::class],
    version = 1,
    exportSchema = false
)
abstract class CourseDatabase : RoomDatabase() {
    /**
     * Implemented in CourseDatabase_Impl, which builds a single CourseDaoImpl on the first call.
     */
    abstract fun courseDao(): CourseDao

    companion object {
        /**
         * The one database of the process, built by the first CoursesDatabaseManager.
         */
        @Volatile
        var instance: CourseDatabase? = null
    }
}
