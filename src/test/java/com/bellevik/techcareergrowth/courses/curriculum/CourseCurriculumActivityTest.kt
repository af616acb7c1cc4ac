/*
 * Robolectric tests of CourseCurriculumActivity against the documents that CourseTestData loads.
 * setUp resets and loads as a free user, and premium tests reset again with a membership. open
 * starts the screen and then runs the app's course query so the screen can fill. Tests read the
 * list through rows, and drive the options sheet through options and pick. Stored results are
 * checked by reading Firestore fields back, and downloads are served by a MockWebServer whose URL
 * becomes the media base.
 */
package com.bellevik.techcareergrowth.courses.curriculum

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.learning.LessonStore
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.courses.CourseLessonActivity
import com.bellevik.techcareergrowth.courses.CourseTestData
import com.bellevik.techcareergrowth.courses.CourseTestData.idle
import com.bellevik.techcareergrowth.courses.CourseTestData.idleUntil
import com.bellevik.techcareergrowth.courses.CourseTestData.texts
import com.bellevik.techcareergrowth.courses.CourseTestData.withText
import com.google.firebase.firestore.FirebaseFirestore
import com.joanzapata.iconify.fonts.MaterialCommunityIcons
import com.google.firebase.firestore.FirebaseFirestoreException
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CourseCurriculumActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<CourseCurriculumActivity>
    /**
     * Read through the controller each time, so after recreate it returns the new activity.
     */
    private val activity get() = controller.get()
    /**
     * Started only by the download tests, where the media dispatcher answers it; tearDown shuts it
     * down after every test.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // reset must come before load, because reset clears the Firestore data.
        CourseTestData.reset(context)
        CourseTestData.load()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun open(courseId: String) {
        val intent = Intent(context, CourseCurriculumActivity::class.java).putExtra("courseId", courseId)
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // already showing when the course load begins.
        controller = Robolectric.buildActivity(CourseCurriculumActivity::class.java, intent).setup()
        // The screen waits for the app's course load, then fetches each lesson.
        CourseTestData.startCourseLoad()
        // Idling lets the query's listener and the per-lesson fetches deliver on the main looper.
        idle()
    }

    /** The lesson rows' names, with a check mark for a completed one. */
    private fun rows(): List<String> = (0 until activity.binding.lessonList.childCount).map { position ->
        val row = activity.binding.lessonList.getChildAt(position)
        // A row with a header_name view is a section header; every other row is a lesson. For c2
        // this yields # Design, ✓ Load balancers, # Scale, ▶ Caches.
        val header = row.findViewById<TextView>(R.id.header_name)
        if (header != null) "# " + header.text
        else (if (row.requireViewById<View>(R.id.lesson_completed_icon).visibility == View.VISIBLE) "✓ " else "▶ ") +
            row.requireViewById<TextView>(R.id.curriculum_lesson_name).text
    }

    /** Opens the options sheet from the menu. */
    private fun options(): Dialog {
        // Returns the latest dialog, which is the sheet that this click shows.
        shadowOf(activity).clickMenuItem(R.id.action_options)
        idle()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * The action's text view sits inside a row, so the click goes to its parent; idling afterwards
     * lets posted work run.
     */
    private fun pick(sheet: Dialog, action: String) {
        (withText(sheet.window!!.decorView, action).parent as View).performClick()
        idle()
    }

    @Test
    fun showsTheSectionsAndLessonsWithProgressAndARowOpensItsLesson() {
        open("c2")

        assertEquals("System Design", activity.binding.courseTitle.text)
        // c2 has two lessons and u1's t2 completion lists cl4, so the text reads 1 of 2 and the
        // progress is 50.
        assertEquals("1 of 2 lessons completed", activity.binding.progressText.text)
        assertEquals(50, activity.binding.progressBar.progress)
        assertEquals(View.GONE, activity.binding.loadingView.visibility)
        assertEquals(listOf("# Design", "✓ Load balancers", "# Scale", "▶ Caches"), rows())
        val check = activity.binding.lessonList.getChildAt(1).requireViewById<TextView>(R.id.lesson_completed_icon)
        assertEquals(MaterialCommunityIcons.mdi_checkbox_marked_circle.character().toString(), check.text.toString())

        // Child 3 is Caches, the second lesson. Header rows are not counted in the index, so
        // courseLessonIndex is 1, not 3.
        activity.binding.lessonList.getChildAt(3).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CourseLessonActivity::class.java.name, started.intent.component!!.className)
        assertEquals("c2", started.intent.getStringExtra("courseId"))
        assertEquals(false, started.intent.getBooleanExtra("isDownloadedCourse", true))
        assertEquals(1, started.intent.getIntExtra("courseLessonIndex", -1))
        assertEquals(1, started.requestCode)
    }

    @Test
    fun theBookmarkSavesTheCourseForTheUser() {
        open("c2")

        // Saving writes the course id into the user's savedCourseIds, which load started as an
        // empty array.
        shadowOf(activity).clickMenuItem(R.id.action_save)
        assertEquals("Course saved", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("c2"), CourseTestData.field("users", CourseTestData.USER, "savedCourseIds"))
    }

    @Test
    fun lessonsThatFailToLoadAreReportedAndTheNextOpenLoadsThemAgain() {
        // Every course_lessons read fails with UNAVAILABLE, so the screen keeps its loading view.
        FirebaseFirestore.setFailure("course_lessons", FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE))
        open("c2")
        assertEquals("The lessons of this course could not be loaded.", ShadowToast.getTextOfLatestToast())
        // c2 has two lessons to fetch, yet the failure is reported by exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(View.VISIBLE, activity.binding.loadingView.visibility)
        // The first screen is destroyed before the failure is cleared; the second open must fetch
        // the lessons again rather than keep the failed result.
        controller.pause().stop().destroy()

        FirebaseFirestore.setFailure("course_lessons", null)
        open("c2")
        assertEquals(listOf("# Design", "✓ Load balancers", "# Scale", "▶ Caches"), rows())
    }

    @Test
    fun aPremiumUserOpensTheSlidesAndMarksTheWholeCourseComplete() {
        // A second reset replaces the free user from setUp with a premium member.
        CourseTestData.reset(context, membership = "premium")
        CourseTestData.load()
        open("c2")

        var sheet = options()
        // A premium user who has not downloaded c2 sees all three options.
        assertEquals(listOf("Open slides", "Download course", "Mark course complete"), texts(sheet.window!!.decorView))
        pick(sheet, "Open slides")
        // Picking an option closes the sheet.
        assertFalse(sheet.isShowing)
        val slides = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, slides.action)
        assertEquals(Uri.parse("https://example.org/slides/c2.pdf"), slides.data)

        sheet = options()
        pick(sheet, "Mark course complete")
        assertEquals("2 of 2 lessons completed", activity.binding.progressText.text)
        assertEquals(listOf("# Design", "✓ Load balancers", "# Scale", "✓ Caches"), rows())
        // The existing t2 record is updated in place and now lists both lessons.
        assertEquals(listOf("cl4", "cl5"), CourseTestData.field("course_completion", "t2", "completedCourseLessonIds"))
        // A lesson opened then and left unchanged keeps the change reported.
        activity.binding.lessonList.getChildAt(1).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        activity.finish()
        // The result code set by marking the course complete survives a lesson that came back
        // canceled.
        assertEquals(24, shadowOf(activity).resultCode)
    }

    @Test
    fun markingAnUnstartedCourseCompleteRecordsANewCompletion() {
        CourseTestData.reset(context, membership = "premium")
        CourseTestData.load()
        // c1 has no completion record for u1.
        open("c1")

        pick(options(), "Mark course complete")

        // No record existed for c1, so the new record's id is read from the course's completion
        // tracker.
        val id = LessonStore.getCourse("c1").completionTracker.id
        assertEquals("c1", CourseTestData.field("course_completion", id, "courseId"))
        assertEquals(CourseTestData.USER, CourseTestData.field("course_completion", id, "userId"))
        // All three lessons from both sections, in section order.
        assertEquals(listOf("cl1", "cl2", "cl3"), CourseTestData.field("course_completion", id, "completedCourseLessonIds"))
        assertEquals("3 of 3 lessons completed", activity.binding.progressText.text)
    }

    @Test
    fun aFreeUserIsOfferedPremiumForEachOption() {
        open("c2")

        // For a free user, each option shows the upsell dialog instead of acting.
        for (action in listOf("Open slides", "Download course", "Mark course complete")) {
            pick(options(), action)
            val upsell = ShadowDialog.getLatestDialog()
            assertTrue(upsell.isShowing)
            assertEquals(
                "This lesson is part of Premium. Upgrade to watch the whole course.",
                upsell.findViewById<TextView>(R.id.upsell_text)!!.text.toString()
            )
            // Dismissed so that the next pass starts with no upsell showing.
            upsell.dismiss()
        }
        // Nothing was opened, progress and t2 are unchanged, and no course was downloaded.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("1 of 2 lessons completed", activity.binding.progressText.text)
        assertEquals(listOf("cl4"), CourseTestData.field("course_completion", "t2", "completedCourseLessonIds"))
        assertTrue(LessonStore.courseList.isEmpty())
    }

    @Test
    fun aPremiumUserDownloadsTheCourseWithProgressAToastAndANotification() {
        // Media URLs point at this server under /media, so the download fetches real HTTP
        // responses.
        server.dispatcher = CourseTestData.mediaDispatcher()
        server.start()
        CourseTestData.reset(context, membership = "premium")
        CourseTestData.load(server.url("/media").toString())
        // Granted before the screen opens, because the notification asserted below is posted at
        // the end of the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        open("c1")

        pick(options(), "Download course")
        val progress = activity.downloadProgressDialog
        // The progress dialog is showing as soon as the download starts, before any response
        // arrives.
        assertTrue(ShadowDialog.getShownDialogs().contains(progress.dialog))
        assertEquals("Downloading course", shadowOf(progress.dialog as AlertDialog).title)
        // The download runs on other threads, so the main looper is idled until a toast appears;
        // the first toast ends the wait, whether it reports success or failure.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("The course is downloaded.", ShadowToast.getTextOfLatestToast())
        assertFalse(progress.dialog.isShowing)
        assertEquals("100%", progress.messageText.text)
        assertEquals(100, progress.progressBar.progress)
        // The downloaded course is now in LessonStore.courseList, which reset emptied.
        assertEquals(listOf("c1"), LessonStore.courseList.map { it.id })
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("course_download_updates", notification.channelId)
        assertEquals("Course downloaded", shadowOf(notification).contentTitle)
        assertEquals("\"Kotlin Basics\" is ready to watch offline.", shadowOf(notification).contentText)
        // Downloaded once, the course no longer offers the download.
        assertEquals(listOf("Open slides", "Mark course complete"), texts(options().window!!.decorView))
    }

    @Test
    fun aDownloadThatFailsClosesTheDialogAndSaysSo() {
        // Only the second lesson's video returns 404; every other file is served.
        server.dispatcher = CourseTestData.mediaDispatcher(missing = "/media/l2.mp4")
        server.start()
        CourseTestData.reset(context, membership = "premium")
        CourseTestData.load(server.url("/media").toString())
        open("c1")

        pick(options(), "Download course")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("The course could not be downloaded.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.downloadProgressDialog.dialog.isShowing)
        // A failed download leaves courseList empty and posts no notification.
        assertTrue(LessonStore.courseList.isEmpty())
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun aCourseLessonWhoseRecordIsMissingIsReportedAsNotLoaded() {
        // Removing cl5 before opening leaves c2's Scale section pointing at a record that does not
        // exist.
        FirebaseFirestore.getInstance().collection("course_lessons").document("cl5").delete()
        open("c2")
        assertEquals("The lessons of this course could not be loaded.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theOpenOptionsSheetSurvivesARotationAndStillWorks() {
        CourseTestData.reset(context, membership = "premium")
        CourseTestData.load()
        open("c1")
        options()
        val before = activity
        // recreate destroys the activity and builds a new one, as a rotation does.
        controller.recreate()
        idle()
        // The old instance must no longer be among LessonStore's listeners.
        assertFalse(LessonStore.courseListeners.contains(before))

        // The sheet shown after recreation is picked, and its action must reach the new screen.
        pick(ShadowDialog.getLatestDialog(), "Mark course complete")
        assertEquals("3 of 3 lessons completed", activity.binding.progressText.text)
    }

    @Test
    fun optionsOpenedBeforeTheCourseLoadsWorkOnceItHas() {
        CourseTestData.reset(context, membership = "premium")
        CourseTestData.load()
        val intent = Intent(context, CourseCurriculumActivity::class.java).putExtra("courseId", "c2")
        // Opened without startCourseLoad, so the course is not yet known when the sheet opens.
        controller = Robolectric.buildActivity(CourseCurriculumActivity::class.java, intent).setup()
        val sheet = options()
        // The load runs while the sheet is still open.
        CourseTestData.startCourseLoad()
        idle()

        pick(sheet, "Open slides")
        // The safe call makes a missing intent fail as a mismatch rather than throw.
        assertEquals(Uri.parse("https://example.org/slides/c2.pdf"), shadowOf(activity).nextStartedActivity?.data)
    }

    @Test
    fun withoutACourseIdTheScreenDoesNotOpen() {
        val intent = Intent(context, CourseCurriculumActivity::class.java)
        // With no courseId extra, setup throws NullPointerException.
        assertThrows(NullPointerException::class.java) {
            Robolectric.buildActivity(CourseCurriculumActivity::class.java, intent).setup()
        }
    }
}
