/*
 * Robolectric tests, with native graphics, for CoursesDatabaseManager.downloadAndSaveCourse and
 * for reading courses back with getAllCourses. A MockWebServer serves one PNG for every image
 * path, short text bodies for the videos and captions, and 404 for everything else, and the course
 * builders point all their URLs at it. Each test resets the cached database and
 * LessonStore.courseList, then checks the callback calls, the in-memory list and what the database
 * returns. A stored course must keep its fields, sections, lesson order, likes and completions,
 * with every remote file replaced by a local path in the app's files directory.
 */
package com.bellevik.techcareergrowth.persistence

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import app.course.download.getAllCourses
import app.learning.LessonStore
import com.bellevik.techcareergrowth.models.Caption
import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.CourseAuthor
import com.bellevik.techcareergrowth.models.CourseCompletionTracker
import com.bellevik.techcareergrowth.models.CourseLesson
import com.bellevik.techcareergrowth.models.CourseSection
import com.bellevik.techcareergrowth.models.Lesson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * A premium user downloads a course (the curriculum screen's download action), then opens the
 * course feed offline, which reads the downloaded courses back from the database.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CourseDownloadTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Records every callback call in order as text, such as "progress 100" or "success". Tests
     * check the last entry, whether an entry is present, or the whole list.
     */
    private val calls = mutableListOf<String>()
    private val callback = object : CoursesDatabaseManager.DownloadCallback {
        override fun onFailure() { calls.add("failure") }
        override fun onProgress(progress: Int) { synchronized(calls) { calls.add("progress $progress") } }
        override fun onSuccess() { calls.add("success") }
    }

    @Before
    fun setUp() {
        // Clearing the cached database instance and the in-memory list stops a course saved by one
        // test from showing up in the next.
        CourseDatabase.instance = null
        LessonStore.courseList.clear()
        // A single 6 by 4 PNG serves every image path. assertImageFile checks for width 6 to show
        // the served image was what got saved.
        val png = png(6, 4)
        server.dispatcher = object : Dispatcher() {
            // Routing is by request path. Any path not listed, such as /missing.mp4, gets 404, and
            // the failure test relies on that.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/banner.png", "/creator.png", "/thumb.png" -> MockResponse().setBody(Buffer().write(png))
                "/video1.mp4" -> MockResponse().setBody("video one")
                "/video2.mp4" -> MockResponse().setBody("video two")
                "/video3.mp4" -> MockResponse().setBody("video three")
                "/captions1.vtt" -> MockResponse().setBody("WEBVTT\n\n00:00.000 --> 00:01.000\nHello")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun downloadedCourseReadsBackWithItsFilesSectionsLikesAndCompletions() {
        // Two sections with three lessons. l1 has captions and two likes, l2 has neither, l3 has
        // one like, and cl1 and cl3 are completed.
        val course = course(
            "c1",
            listOf(
                "Basics" to listOf(courseLesson("cl1", "l1", "/video1.mp4", "/captions1.vtt", listOf("u1", "u2")),
                                   courseLesson("cl2", "l2", "/video2.mp4", null, listOf())),
                "Advanced" to listOf(courseLesson("cl3", "l3", "/video3.mp4", null, listOf("u3")))
            ),
            completed = listOf("cl1", "cl3")
        )
        val manager = CoursesDatabaseManager(context)

        // runBlocking waits for the suspend download to return before any callback or stored data
        // is checked.
        runBlocking { manager.downloadAndSaveCourse(context, course, callback) }

        assertEquals("success", calls.last())
        assertTrue(calls.contains("progress 100"))
        // A successful download also adds the course to LessonStore.courseList.
        assertEquals(listOf("c1"), LessonStore.courseList.map { it.id })

        val stored = loadStoredCourses(manager).single()
        assertEquals("Course c1", stored.name)
        assertEquals("About c1", stored.description)
        assertEquals(3_600_000L, stored.totalDurationMs)
        assertEquals("Ada", stored.creator.name)
        assertEquals("Engineer", stored.creator.tagline)
        // Both image URLs are replaced by local JPEG files.
        assertImageFile(stored.bannerImageUrl)
        assertImageFile(stored.creator.pictureUrl)

        assertEquals(listOf("Basics", "Advanced"), stored.sections.map { it.name })
        assertEquals(listOf("cl1", "cl2"), stored.sections[0].courseLessonIds)
        // sortedLessonList flattens the sections in order: Basics gives cl1 and cl2, then Advanced
        // gives cl3.
        assertEquals(listOf("cl1", "cl2", "cl3"), stored.sortedLessonList.map { it.id })
        val first = stored.sortedLessonList[0]
        assertEquals("Lesson l1", first.name)
        assertEquals("l1", first.lesson.firebaseId)
        assertEquals("Summary of l1", first.lesson.summaryMarkdown)
        assertEquals(90_000L, first.lesson.videoDurationMs)
        // Video and captions are now local files whose contents equal the served bodies.
        assertEquals("video one", localText(first.lesson.videoUrl))
        assertTrue(localText(first.lesson.captionsUrl).startsWith("WEBVTT"))
        assertImageFile(first.lesson.thumbnailUrl)
        assertEquals(setOf("u1", "u2"), first.lesson.likingUserIds.toSet())
        val third = stored.sortedLessonList[2]
        assertEquals("video three", localText(third.lesson.videoUrl))
        // A lesson without captions stores an empty captions path.
        assertEquals("", third.lesson.captionsUrl)
        assertEquals(listOf("u3"), third.lesson.likingUserIds)

        assertEquals(setOf("cl1", "cl3"), stored.completionTracker.completedCourseLessonIds.toSet())
        assertEquals(Course.CourseFilter.IN_PROGRESS, stored.courseFilterType)
        // Two of three lessons done gives IN_PROGRESS, and 2 × 100 / 3 comes out as 66, so the
        // percentage is truncated, not rounded up to 67.
        assertEquals(66, stored.getProgressPercentage())
    }

    @Test
    fun aLessonThatFailsToDownloadFailsTheWholeCourse() {
        val course = course(
            "c2",
            listOf("Basics" to listOf(courseLesson("cl1", "l1", "/missing.mp4", null, listOf()))),
            completed = listOf()
        )
        val manager = CoursesDatabaseManager(context)

        runBlocking { manager.downloadAndSaveCourse(context, course, callback) }

        // The only video returns 404 and fails the whole course: a single failure call with no
        // progress or success, and nothing saved in memory or in the database.
        assertEquals(listOf("failure"), calls)
        assertTrue(LessonStore.courseList.isEmpty())
        assertTrue(loadStoredCourses(manager).isEmpty())
    }

    @Test
    fun aDownloadedCourseIsStillOnTheDeviceAfterTheAppRestarts() {
        val course = course("c3", listOf("Basics" to listOf(courseLesson("cl1", "l1", "/video1.mp4", null, listOf()))), listOf())
        runBlocking { CoursesDatabaseManager(context).downloadAndSaveCourse(context, course, callback) }
        // The process ends; the next one opens the database again.
        CourseDatabase.instance!!.close()
        CourseDatabase.instance = null

        assertEquals(listOf("c3"), loadStoredCourses(CoursesDatabaseManager(context)).map { it.id })
    }

    private fun url(path: String) = server.url(path).toString()

    /**
     * The lesson name and videoId come from firebaseId. Captions is an empty list when captions is
     * null, otherwise one Caption for the served path. Likes are copied into a mutable list.
     */
    private fun courseLesson(id: String, firebaseId: String, video: String, captions: String?, likes: List<String>) =
        CourseLesson(
            id = id,
            name = "Lesson $firebaseId",
            videoId = firebaseId,
            lesson = Lesson(
                firebaseId = firebaseId,
                name = "Lesson $firebaseId",
                videoUrl = url(video),
                videoDurationMs = 90_000L,
                thumbnailUrl = url("/thumb.png"),
                summaryMarkdown = "Summary of $firebaseId",
                likingUserIds = likes.toMutableList(),
                captions = if (captions == null) listOf() else listOf(Caption(url(captions)))
            )
        )

    /**
     * Each section keeps its lesson ids in order and a HashMap from id to lesson. The tracker id
     * is "t-" plus the course id, so c1 gets t-c1.
     */
    private fun course(id: String, sections: List<Pair<String, List<CourseLesson>>>, completed: List<String>) =
        Course(
            id = id,
            name = "Course $id",
            description = "About $id",
            bannerImageUrl = url("/banner.png"),
            totalDurationMs = 3_600_000L,
            numLearners = 12,
            creator = CourseAuthor(name = "Ada", tagline = "Engineer", pictureUrl = url("/creator.png")),
            sections = sections.map { (name, lessons) ->
                CourseSection(name, lessons.map { it.id }, HashMap(lessons.associateBy { it.id }))
            },
            completionTracker = CourseCompletionTracker(id = "t-$id", courseId = id, completedCourseLessonIds = completed.toMutableList())
        )

    /** The offline course feed's read: on an IO coroutine, with the result delivered on the main thread. */
    private fun loadStoredCourses(manager: CoursesDatabaseManager): List<Course> {
        // getAllCourses runs on an IO coroutine but delivers its result on the main looper. The
        // loop drains the looper and sleeps 10 ms until the result arrives or five seconds pass,
        // after which !! throws if nothing came.
        var result: List<Course>? = null
        CoroutineScope(Dispatchers.IO).launch { manager.getAllCourses { result = it } }
        val deadline = System.currentTimeMillis() + 5_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    private fun localText(path: String): String {
        val file = File(path)
        // The file must sit directly in filesDir before its text is compared with the served body.
        assertEquals(context.filesDir, file.parentFile)
        return file.readText()
    }

    private fun assertImageFile(path: String) {
        val file = File(path)
        // A saved image must be a .jpg directly in filesDir that decodes to width 6 with no alpha
        // channel, since JPEG cannot store one.
        assertEquals(context.filesDir, file.parentFile)
        assertTrue(file.name.endsWith(".jpg"))
        val bitmap = BitmapFactory.decodeStream(file.inputStream())
        assertNotNull(bitmap)
        assertEquals(6, bitmap.width)
        assertFalse(bitmap.hasAlpha())
    }

    private fun png(width: Int, height: Int): ByteArray {
        // A fully opaque blue bitmap is encoded as PNG, a lossless format for which the quality
        // value of 100 has no effect.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }
}
