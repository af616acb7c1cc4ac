/*
 * Downloads a course's images and lesson files and stores the course, its sections, lessons and
 * completions in a shared Room database. downloadAndSaveCourse does the work on the IO dispatcher.
 * It downloads the banner and creator pictures and builds the entities. It then handles every
 * loaded lesson concurrently and reports percentage progress through DownloadCallback as each
 * finishes. The completedLessons and totalLessons counters are instance state that is reset at the
 * start of each call.
 */
package com.bellevik.techcareergrowth.persistence

import android.content.Context
import androidx.room.Room
import app.course.database.CompletionEntity
import app.course.database.LessonEntity
import app.course.database.SectionEntity
import app.course.download.CaptionDownloadJob
import app.course.download.ImageDownloadJob
import app.course.download.VideoDownloadJob
import app.course.download.insertCompletions
import app.course.download.insertCourse
import app.course.download.insertCourseLessons
import app.course.download.insertLessonIntoDatabase
import app.course.download.insertSections
import app.course.download.loadCourseLessons
import app.learning.LessonStore
import com.bellevik.techcareergrowth.models.Course
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class CoursesDatabaseManager(context: Context) {
    private val downloadSemaphore = Semaphore(4)

    // Lets one lesson at a time download its files and write its rows (insertLessonIntoDatabase)
    val mutex = Mutex()

    // Shared database instance, kept on the CourseDatabase companion
    val database: CourseDatabase =
        CourseDatabase.instance ?: synchronized(CourseDatabase) {
            // Only the first manager builds the database and stores it on the companion; later
            // managers reuse it. With destructive migration, a schema version change without a
            // migration drops and recreates the tables, so saved courses are lost.
            Room.databaseBuilder(
                context.applicationContext,
                CourseDatabase::class.java, "course_database"
            ).fallbackToDestructiveMigration().build().apply {
                CourseDatabase.instance = this
            }
        }

    /**
     * Atomic because the concurrent lesson coroutines each increment it.
     */
    private val completedLessons = AtomicInteger()
    /**
     * Denominator for progress, taken from the course's lessonCount rather than the number of
     * lessons actually loaded.
     */
    private var totalLessons = 0

    suspend fun downloadIfUrlPresent(context: Context, url: String): String {
        // A blank caption URL skips the download and yields an empty string. Otherwise the caption
        // job's result is returned.
        return if (url.isBlank()) {
            ""
        } else {
            withContext(Dispatchers.IO) {
                CaptionDownloadJob(context, url).download()
            }
        }
    }

    /**
     * Unlike captions, there is no blank-URL check here.
     */
    suspend fun downloadImage(context: Context, url: String): String {
        return withContext(Dispatchers.IO) {
            ImageDownloadJob(context, url).download()
        }
    }

    suspend fun downloadResource(context: Context, url: String): String {
        return withContext(Dispatchers.IO) {
            VideoDownloadJob(context, url).download()
        }
    }

    /**
     * onSuccess runs only after every download and insert inside withContext has completed. Any
     * exception ends in onFailure instead.
     */
    suspend fun downloadAndSaveCourse(
        activity: Context,
        course: Course,
        callback: DownloadCallback
    ) {
        try {
            withContext(Dispatchers.IO) {
                totalLessons = course.lessonCount
                completedLessons.set(0)

                // Download images
                val bannerImagePath = downloadImage(activity, course.bannerImageUrl)
                val creatorPicturePath = downloadImage(activity, course.creator.pictureUrl)

                // Create course entity
                val courseEntity = course.getCourseEntity(bannerImagePath, creatorPicturePath)

                // Create section entities
                val sectionEntities = course.sections.mapIndexed { i, section ->
                    SectionEntity(i, UUID.randomUUID().toString(), section.name, courseEntity.id)
                }

                // Create lesson entities
                val lessonEntities = arrayListOf<LessonEntity>()

                // Create lesson entities for this section
                course.sections.forEachIndexed { sectionIndex, section ->
                    val sectionLessonEntities = section.courseLessonIds.mapIndexed { lessonIndex, lessonId ->
                        val lesson = section.courseLessonIdToLessonMap[lessonId]!!
                        // lessonIndex restarts at each section, so it is a position within the
                        // section. For example, section A with two lessons gives 0 and 1, and
                        // section B's single lesson gives 0. The non-null assertion above throws
                        // if an id is missing from the map, which leads to onFailure.
                        LessonEntity(
                            lesson.id,
                            sectionEntities[sectionIndex].id,
                            lesson.name,
                            lesson.lesson.firebaseId,
                            lessonIndex
                        )
                    }

                    // Add these lesson entities to the complete list
                    lessonEntities.addAll(sectionLessonEntities)
                }

                val courseLessons = withContext(Dispatchers.IO) {
                    loadCourseLessons(course)
                }

                // Download resources for lessons
                courseLessons.map {
                    // Each lesson runs as its own child of the withContext scope. awaitAll waits
                    // for all of them, and one failure propagates to the catch.
                    async {
                        withContext(Dispatchers.IO) {
                            insertLessonIntoDatabase(
                                activity,
                                it
                            )
                        }
                        val completed = completedLessons.incrementAndGet()
                        val progress = (completed.toFloat()
                                / totalLessons * 100).toInt()
                        // Runs on an IO thread, not the main thread. For example, with 8 lessons,
                        // the third finished gives 3 / 8 × 100 = 37.5, which truncates to 37.
                        callback.onProgress(progress)
                    }
                }.awaitAll()

                // One row per completed lesson id, each with a fresh random id.
                val completions = course.completionTracker.completedCourseLessonIds.map {
                    CompletionEntity(UUID.randomUUID().toString(), course.id, it)
                }

                // Update database; withContext waits for these inserts, so the rows exist before onSuccess.
                launch {
                    insertCourse(courseEntity)
                }
                launch {
                    insertSections(sectionEntities)
                }
                launch {
                    insertCourseLessons(lessonEntities)
                }
                launch {
                    insertCompletions(completions)
                }

                // Rebuilds a Course from the entity so it carries the local image paths. Sections
                // and the completion tracker are then copied from the source course.
                val updatedLessonCourse = course.getCourseEntity(bannerImagePath, creatorPicturePath).toCourse()
                updatedLessonCourse.sections = course.sections
                updatedLessonCourse.completionTracker = course.completionTracker
                LessonStore.courseList.add(updatedLessonCourse)
            }
            callback.onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFailure()
        }
    }

    /**
     * onProgress receives values from 0 to 100 as lessons finish. It is followed by onSuccess, or
     * by onFailure if anything threw.
     */
    interface DownloadCallback {
        fun onFailure()

        fun onProgress(progress: Int)

        fun onSuccess()
    }

}
