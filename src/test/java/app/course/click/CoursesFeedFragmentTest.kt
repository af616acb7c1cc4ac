/*
 * Hosts the courses tab in CoursesTabHostActivity under Robolectric and checks the feed both
 * online and offline. It covers placeholder rows, the sorter chips and their filters, which screen
 * a card opens, the refresh after result 24, reading downloaded courses from the device database,
 * and the failure and teardown paths of that read. list finds the feed's RecyclerView, and chips
 * finds the ChipGroup inside its first row; both are looked up again on every access, so they
 * follow the current rows. setUp resets and reloads the shared course test data. Each test then
 * sets connectivity before building the activity, since the tab picks its starting chip when it is
 * created.
 */
package app.course.click

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course.download.UserPrefs
import app.learning.LessonStore
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.courses.CourseDetailsActivity
import com.bellevik.techcareergrowth.courses.CourseTestData
import com.bellevik.techcareergrowth.courses.CourseTestData.idle
import com.bellevik.techcareergrowth.courses.CourseTestData.idleUntil
import com.bellevik.techcareergrowth.courses.CourseTestData.texts
import com.bellevik.techcareergrowth.courses.curriculum.CourseCurriculumActivity
import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.CourseAuthor
import com.bellevik.techcareergrowth.models.CourseLesson
import com.bellevik.techcareergrowth.models.CourseSection
import com.bellevik.techcareergrowth.models.Lesson
import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The courses tab, hosted as MainActivity hosts it. */
@RunWith(RobolectricTestRunner::class)
class CoursesFeedFragmentTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<CoursesTabHostActivity>
    private val activity get() = controller.get()
    private val list get() = CourseTestData.views(activity.window.decorView).first { it is RecyclerView } as RecyclerView
    private val chips get() = CourseTestData.views(list.getChildAt(0)).first { it is ChipGroup } as ChipGroup

    @Before
    fun setUp() {
        CourseTestData.reset(context)
        CourseTestData.load()
    }

    @Test
    fun onlineTheTabShowsPlaceholdersThenThePopularCoursesWithTheirCards() {
        online(true)
        // setup() runs the activity up to resumed; the courses themselves arrive only after
        // loadCourses below.
        controller = Robolectric.buildActivity(CoursesTabHostActivity::class.java).setup()

        // The sorter row, then 20 loading placeholders, until the courses come.
        assertEquals(21, list.childCount)
        assertEquals(listOf(R.id.popular_courses), chips.checkedChipIds)
        assertEquals(R.id.popular_courses, chips.getChildAt(0).id)

        activity.loadCourses()
        idle()

        // Popular: the courses nobody has started, most learners first.
        assertEquals(3, list.childCount)
        val card = list.getChildAt(1)
        // The card's texts in order are name, duration, author name and author tagline.
        assertEquals(listOf("Kotlin Basics", "1 hour 30 minutes", "Ada Lovelace", "Engineer"), texts(card))
        // A course that has not been started shows no progress bar.
        assertEquals(View.GONE, card.requireViewById<LinearProgressIndicator>(R.id.course_progress_bar).visibility)
        assertEquals("Interviews", texts(list.getChildAt(2))[0])
        assertEquals("10 minutes", texts(list.getChildAt(2))[1])
        // The checked chip can't be picked again.
        assertFalse(chips.requireViewById<Chip>(R.id.popular_courses).isEnabled)
        assertTrue(chips.requireViewById<Chip>(R.id.in_progress_courses).isEnabled)
    }

    @Test
    fun theSorterChipsFilterTheCoursesOrSayThereAreNone() {
        online(true)
        // This is set before the activity is built, so the saved filter can read course c3 from
        // the preferences.
        UserPrefs.getInstance(context).setSavedCourseIds(listOf("c3"))
        controller = Robolectric.buildActivity(CoursesTabHostActivity::class.java).setup()
        activity.loadCourses()
        idle()

        chips.requireViewById<Chip>(R.id.in_progress_courses).performClick()
        idle()
        // Only one course is in progress, so the list holds the sorter row and one card.
        assertEquals(2, list.childCount)
        val card = list.getChildAt(1)
        assertEquals("System Design", texts(card)[0])
        val progress = card.requireViewById<LinearProgressIndicator>(R.id.course_progress_bar)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(50, progress.progress)
        assertFalse(chips.requireViewById<Chip>(R.id.in_progress_courses).isEnabled)
        assertTrue(chips.requireViewById<Chip>(R.id.popular_courses).isEnabled)

        chips.requireViewById<Chip>(R.id.completed_courses).performClick()
        idle()
        // A filter with no courses shows a single message row in place of cards.
        assertEquals(listOf("You haven't completed any course yet."), texts(list.getChildAt(1)))

        chips.requireViewById<Chip>(R.id.saved_courses).performClick()
        idle()
        // The saved id c3 belongs to Interviews, so that card heads the saved list.
        assertEquals("Interviews", texts(list.getChildAt(1))[0])

        chips.requireViewById<Chip>(R.id.downloaded_courses).performClick()
        idle()
        assertEquals(listOf("You haven't downloaded any course yet."), texts(list.getChildAt(1)))
        // Picking a chip leaves exactly one checked.
        assertEquals(listOf(R.id.downloaded_courses), chips.checkedChipIds)
    }

    @Test
    fun aNewCourseOpensItsDetailsAStartedOneItsCurriculumAndResult24RefreshesTheFeed() {
        online(true)
        controller = Robolectric.buildActivity(CoursesTabHostActivity::class.java).setup()
        activity.loadCourses()
        idle()

        list.getChildAt(1).performClick()
        // Cards are opened for a result, which is how result code 24 can later come back to this
        // activity.
        val details = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CourseDetailsActivity::class.java.name, details.intent.component!!.className)
        assertEquals("c1", details.intent.getStringExtra("courseId"))
        // The read defaults to true, so false proves the extra was written as false.
        assertFalse(details.intent.getBooleanExtra("isDownloadedCourse", true))
        assertEquals(R.anim.slide_in_from_right, shadowOf(activity).pendingTransitionEnterAnimationResourceId)

        chips.requireViewById<Chip>(R.id.in_progress_courses).performClick()
        idle()
        list.getChildAt(1).performClick()
        val curriculum = shadowOf(activity).nextStartedActivityForResult
        // A course that has already been started opens its curriculum instead of its details.
        assertEquals(CourseCurriculumActivity::class.java.name, curriculum.intent.component!!.className)
        assertEquals("c2", curriculum.intent.getStringExtra("courseId"))

        // The curriculum screen marks the last lesson done and answers 24: the course has left
        // the in-progress list.
        LessonStore.getCourse("c2").completionTracker.completedCourseLessonIds.add("cl5")
        // Code 24 makes the tab rebuild its lists, and with cl5 now done, c2 is no longer in
        // progress.
        shadowOf(activity).receiveResult(curriculum.intent, 24, null)
        idle()
        assertEquals(listOf("You haven't started any course yet."), texts(list.getChildAt(1)))
    }

    @Test
    fun offlineTheTabStartsOnTheDownloadedCoursesReadFromTheDevice() {
        val server = MockWebServer()
        // Serves the media that the download fetches and stores on the device.
        server.dispatcher = CourseTestData.mediaDispatcher()
        server.start()
        try {
            // runBlocking waits for the whole download, and NoCallback fails the test if the
            // download reports failure.
            runBlocking { CoursesDatabaseManager(context).downloadAndSaveCourse(context, downloadable(server), NoCallback) }
        } finally {
            // The server is shut down before any screen opens, so everything the screens show must
            // come from the device.
            server.shutdown()
        }
        // A new start of the app: nothing in memory, no network.
        LessonStore.courseList = ArrayList()
        online(false)

        controller = Robolectric.buildActivity(CoursesTabHostActivity::class.java).setup()
        assertEquals(R.id.downloaded_courses, chips.getChildAt(0).id)
        assertEquals(listOf(R.id.downloaded_courses), chips.checkedChipIds)
        // The device read is asynchronous, so the looper runs until the sorter and one card are
        // present.
        idleUntil { list.childCount == 2 }

        // A totalDurationMs of 3 600 000 is 60 minutes, which shows as 1 hour.
        assertEquals(listOf("Offline Kotlin", "1 hour", "Ada Lovelace", "Engineer"), texts(list.getChildAt(1)))
        list.getChildAt(1).performClick()
        val details = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CourseDetailsActivity::class.java.name, details.intent.component!!.className)
        assertEquals("c9", details.intent.getStringExtra("courseId"))
        // The read defaults to false, so true proves the extra was written.
        assertTrue(details.intent.getBooleanExtra("isDownloadedCourse", false))

        // The downloaded course opens from what the device stored: its banner file, its lessons.
        val detailsScreen = Robolectric.buildActivity(CourseDetailsActivity::class.java, details.intent).setup().get()
        assertEquals("Offline Kotlin", detailsScreen.binding.courseName.text)
        assertTrue(detailsScreen.binding.courseBannerImage.drawable is BitmapDrawable)
        detailsScreen.binding.viewCurriculum.performClick()
        val curriculum = shadowOf(detailsScreen).nextStartedActivityForResult.intent
        assertTrue(curriculum.getBooleanExtra("isDownloadedCourse", false))
        val curriculumScreen = Robolectric.buildActivity(CourseCurriculumActivity::class.java, curriculum).setup().get()
        // The only section holds one lesson, and none is completed yet.
        assertEquals("0 of 1 lessons completed", curriculumScreen.binding.progressText.text)
        val row = curriculumScreen.binding.lessonList.getChildAt(1)
        assertEquals("Offline basics", row.requireViewById<TextView>(R.id.curriculum_lesson_name).text)
        row.performClick()
        val lesson = shadowOf(curriculumScreen).nextStartedActivityForResult.intent
        assertTrue(lesson.getBooleanExtra("isDownloadedCourse", false))
        // Index 0 is the lesson's place within the course, not its row in the list, where it sits
        // at position 1.
        assertEquals(0, lesson.getIntExtra("courseLessonIndex", -1))
    }

    @Test
    fun offlineADeviceDatabaseThatCannotBeReadShowsTheLoadError() {
        // A directory where the database file belongs cannot be opened as a database, so the
        // device read fails.
        context.getDatabasePath("course_database").mkdirs()
        online(false)
        controller = Robolectric.buildActivity(CoursesTabHostActivity::class.java).setup()
        // The failure is reported as a toast after the asynchronous read, so the looper runs until
        // one appears.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.curriculum_load_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineLeavingTheTabBeforeTheDeviceCoursesAreReadIsQuiet() {
        online(false)
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Any exception left uncaught on a background thread is captured rather than ending the
        // run. The previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        // A slow device database: its first read waits until the user has left the tab.
        val database = CoursesDatabaseManager(context).database
        try {
            // The tab is created, paused, stopped and destroyed while the monitor is held, so the
            // read can only go on after the tab is gone.
            synchronized(database) {
                controller = Robolectric.buildActivity(CoursesTabHostActivity::class.java).setup()
                controller.pause().stop().destroy()
            }
            // Gives the background read up to a second to finish and lets its posted work run on
            // the main looper.
            repeat(100) { Thread.sleep(10); idle() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertNull(crash)
    }

    private fun online(online: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        if (online) {
            // Online means an active network with Wi-Fi transport in its capabilities.
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        } else {
            // Clears both the networks and the active network info, so neither reads as connected.
            shadowOf(connectivity).clearAllNetworks()
            shadowOf(connectivity).setActiveNetworkInfo(null)
        }
    }

    private fun downloadable(server: MockWebServer): Course {
        // The trailing slash is dropped so that each path below joins with a single slash.
        val media = server.url("/").toString().trimEnd('/')
        val lesson = CourseLesson("cl9", "Offline basics", "l9", Lesson(firebaseId = "l9", name = "Offline basics",
            videoUrl = "$media/l9.mp4", thumbnailUrl = "$media/thumb.png"))
        // A single section holds the one lesson, cl9, in a lesson map keyed by that id.
        return Course(id = "c9", name = "Offline Kotlin", totalDurationMs = 3_600_000, bannerImageUrl = "$media/banner.png",
            creator = CourseAuthor(name = "Ada Lovelace", tagline = "Engineer", pictureUrl = "$media/ada.png"),
            sections = listOf(CourseSection("Only", listOf("cl9"), hashMapOf("cl9" to lesson))))
    }

    private object NoCallback : CoursesDatabaseManager.DownloadCallback {
        /**
         * A failed download throws from the callback instead of passing quietly.
         */
        override fun onFailure() = throw AssertionError("download failed")
        override fun onProgress(progress: Int) {}
        override fun onSuccess() {}
    }
}
