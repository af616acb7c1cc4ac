/*
 * Robolectric tests for CourseDetailsActivity: each opens the screen for a course id from the
 * CourseTestData data, lets the course load arrive, and checks the rendered texts, markdown links,
 * the save-course bookmark, the curriculum round trip and the crash with no id. setUp resets and
 * reloads that data before every test. open must run first in each test, since it creates the
 * controller every other member reads through activity. Links are tapped through click, which
 * calls the span's onClick directly, and started intents are read off the shadow's queue one at a
 * time in order.
 */
package com.bellevik.techcareergrowth.courses

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.view.Menu
import android.text.style.ClickableSpan
import android.widget.TextView
import app.course.download.UserPrefs
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.courses.CourseTestData.idle
import com.bellevik.techcareergrowth.courses.CourseTestData.texts
import com.bellevik.techcareergrowth.courses.curriculum.CourseCurriculumActivity
import com.bellevik.techcareergrowth.learning.LessonActivity
import com.bellevik.techcareergrowth.models.Lesson
import app.learning.LessonStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CourseDetailsActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<CourseDetailsActivity>
    /**
     * A getter, not a stored value: after recreate it returns the new instance, which is why the
     * rotation test saves the old one first.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        CourseTestData.reset(context)
        CourseTestData.load()
    }

    private fun open(courseId: String) {
        val intent = Intent(context, CourseDetailsActivity::class.java).putExtra("courseId", courseId)
        // setup runs create through visible and throws if the screen fails while creating.
        controller = Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup()
        // The screen waits for the app's course load.
        CourseTestData.startCourseLoad()
        // Runs the queued load callbacks so the screen has the course before any assertion.
        idle()
    }

    @Test
    fun showsTheCourseAndItsAuthorWithMarkdownWhoseLinksOpen() {
        open("c1")

        assertEquals(
            listOf(
                "Kotlin Basics", "1 hour 30 minutes", "Ada Lovelace", "Engineer", "View curriculum",
                "Subscribe to learn with Ada Lovelace", "Learn Kotlin Basics with us. Read the guide.",
                "About the author", "Ada writes notes and a lesson."
            ),
            texts(activity.binding.root)
        )

        click(activity.binding.courseDescription, "the guide")
        // nextStartedActivity takes the intent off the queue, so each link check sees only its own
        // tap.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // An external markdown link opens a plain ACTION_VIEW intent carrying its URL.
        assertEquals(Uri.parse("https://example.org/guide/c1"), opened.data)
        click(activity.binding.authorDescription, "notes")
        assertEquals(Uri.parse("https://example.org/ada"), shadowOf(activity).nextStartedActivity.data)
        // A link to a lesson of the app opens it in the app, once it is fetched.
        click(activity.binding.authorDescription, "a lesson")
        idle()
        val lesson = shadowOf(activity).nextStartedActivity
        assertEquals(LessonActivity::class.java.name, lesson.component!!.className)
        assertEquals("Hello Kotlin", lesson.getParcelableExtra("lesson", Lesson::class.java)!!.name)
    }

    @Test
    fun aRotatedScreenNoLongerListensForCourses() {
        open("c1")
        val before = activity
        // recreate destroys this instance and creates another, as a rotation does, so the old one
        // must have left courseListeners.
        controller.recreate()
        assertFalse(LessonStore.courseListeners.contains(before))
    }

    @Test
    fun theBookmarkSavesTheCourseForTheUserAndTakesItBack() {
        open("c3")

        shadowOf(activity).clickMenuItem(R.id.save_course)
        // idle lets the save finish before the toast, the menu and the stored lists are checked.
        idle()
        assertEquals("Course saved", ShadowToast.getTextOfLatestToast())
        // menu builds a fresh menu each call, so its title reflects the state after the tap.
        assertEquals("Remove from saved", menu().findItem(R.id.save_course).title)
        assertEquals(listOf("c3"), UserPrefs.getInstance(context).savedCourseIds)
        // The id is kept in two places, the local UserPrefs and the user's document, and both must
        // hold it.
        assertEquals(listOf("c3"), CourseTestData.field("users", CourseTestData.USER, "savedCourseIds"))

        shadowOf(activity).clickMenuItem(R.id.save_course)
        idle()
        assertEquals("Course removed from saved", ShadowToast.getTextOfLatestToast())
        assertEquals("Save course", menu().findItem(R.id.save_course).title)
        // Removal leaves an empty list in the document rather than dropping the field.
        assertEquals(listOf<String>(), CourseTestData.field("users", CourseTestData.USER, "savedCourseIds"))
    }

    @Test
    fun viewCurriculumOpensTheCurriculumAndAChangeThereIsPassedBack() {
        open("c1")

        activity.binding.viewCurriculum.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CourseCurriculumActivity::class.java.name, started.intent.component!!.className)
        assertEquals("c1", started.intent.getStringExtra("courseId"))
        // The default of true makes this fail when the extra is absent, not only when it is true.
        assertEquals(false, started.intent.getBooleanExtra("isDownloadedCourse", true))
        assertEquals(1, started.requestCode)

        // Hands result code 24 back as if the curriculum had finished; home then finishes the
        // details screen, which must carry that same code to its own caller.
        shadowOf(activity).receiveResult(started.intent, 24, null)
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertEquals(true, activity.isFinishing)
        assertEquals(24, shadowOf(activity).resultCode)
    }

    @Test
    fun withoutACourseIdTheScreenDoesNotOpen() {
        val intent = Intent(context, CourseDetailsActivity::class.java)
        // setup fails with NullPointerException when courseId is missing.
        assertThrows(NullPointerException::class.java) {
            Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup()
        }
    }

    /** The options menu as the action bar builds it (again after each invalidateOptionsMenu). */
    private fun menu(): Menu = RoboMenu(activity).also { activity.onCreateOptionsMenu(it) }

    /** Taps the link whose text is [text], as a finger on the rendered markdown would. */
    private fun click(view: TextView, text: String) {
        val spanned = view.text as Spanned
        // single throws unless exactly one link covers exactly this text, so a typo or a repeated
        // link text fails the test here.
        val span = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single {
            spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == text
        }
        span.onClick(view)
    }
}
