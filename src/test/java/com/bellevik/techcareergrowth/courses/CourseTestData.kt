/*
 * Prepares the shared state that every courses test starts from, and gives helpers to drive and
 * read screens under Robolectric. reset clears the Firestore data and the UserPrefs store, signs
 * in USER, and empties LessonStore's static caches and the CourseDatabase instance, so it must run
 * before load writes the JSON documents. startCourseLoad then feeds those documents into
 * LessonStore through CoursesLoadHandler. mediaDispatcher lets a MockWebServer answer the media
 * URLs that load built from its base. idle, idleUntil and the view walkers let a test wait for
 * posted work and find text on screen.
 */
package com.bellevik.techcareergrowth.courses

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.content.OnSuccessAdapter
import app.course.download.UserPrefs
import app.learning.CoursesLoadHandler
import app.learning.LessonStore
import com.bellevik.techcareergrowth.persistence.CourseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/**
 * The signed-in user, the courses of the courses tests and their lessons, as the Firestore
 * stand-in's documents, and a few helpers to read screens.
 *
 * c1 "Kotlin Basics" (nobody has started it, 500 learners, sections Start [cl1, cl2] and Next
 * [cl3]), c2 "System Design" (sections Design [cl4] and Scale [cl5]; u1 completed cl4; 900
 * learners), c3 "Interviews"
 * (fresh, 100 learners, no sections).
 */
object CourseTestData {
    /**
     * The id that reset signs in and that load uses for the users document and the t2 completion;
     * tests compare stored userId fields against it.
     */
    const val USER = "u1"

    /** Signs in u1 (free unless a membership is given), empties the stores the screens share. */
    fun reset(context: Context, membership: String? = null) {
        // Cleared first so that no document from an earlier test survives; load must follow to
        // fill the store again.
        FirebaseFirestore.clearAll()
        val prefs = UserPrefs.getInstance(context)
        // commit rather than apply, so the cleared preferences are written synchronously before
        // the screen under test reads them.
        prefs.prefs.edit().clear().commit()
        prefs.userId = USER
        // Written only after the clear above, so apart from the user id this is the only
        // preference a test starts with.
        if (membership != null) prefs.prefs.edit().putString("KEY_USER_MEMBERSHIP", membership).commit()
        // LessonStore keeps static state across tests in the same JVM, so its preferences
        // reference and every cache are reset here; otherwise courses or listeners from one test
        // would show up in the next.
        LessonStore.preferencesManager = prefs
        LessonStore.courses = null
        LessonStore.courseList = ArrayList()
        LessonStore.coursesById.clear()
        LessonStore.courseListeners.clear()
        // Drops the held database instance so that no test sees the previous test's database
        // object.
        CourseDatabase.instance = null
    }

    /** The documents; media URLs start with [media] (a test server, or an https:// host). */
    fun load(media: String = "https://media.example.org") {
        // Documents refer to each other by id strings: section courseLessonIds must match
        // course_lessons keys, and each course lesson's videoId must match a lessons key. t9
        // belongs to another user, so t2 is the only completion for USER.
        FirebaseFirestore.loadJsonString(
            """
            {
              "users": { "$USER": { "savedCourseIds": [] } },
              "courses": {
                "c1": ${course("c1", "Kotlin Basics", 500, 5_400_000, 30, media,
                    """[{"name": "Start", "courseLessonIds": ["cl1", "cl2"]}, {"name": "Next", "courseLessonIds": ["cl3"]}]""")},
                "c2": ${course("c2", "System Design", 900, 7_200_000, 20, media,
                    """[{"name": "Design", "courseLessonIds": ["cl4"]}, {"name": "Scale", "courseLessonIds": ["cl5"]}]""")},
                "c3": ${course("c3", "Interviews", 100, 600_000, 10, media, "[]")}
              },
              "course_completion": {
                "t2": { "id": "t2", "courseId": "c2", "userId": "$USER", "completedCourseLessonIds": ["cl4"],
                        "createdAt": 1700000000, "lastUpdatedAt": 1700000000 },
                "t9": { "id": "t9", "courseId": "c3", "userId": "someone-else", "completedCourseLessonIds": ["x"] }
              },
              "course_lessons": {
                "cl1": { "id": "cl1", "name": "Hello Kotlin", "videoId": "l1" },
                "cl2": { "id": "cl2", "name": "Null safety", "videoId": "l2" },
                "cl3": { "id": "cl3", "name": "Coroutines", "videoId": "l3" },
                "cl4": { "id": "cl4", "name": "Load balancers", "videoId": "l4" },
                "cl5": { "id": "cl5", "name": "Caches", "videoId": "l5" }
              },
              "lessons": {
                ${lesson("l1", "Hello Kotlin", media, captions = true)},
                ${lesson("l2", "Null safety", media)},
                ${lesson("l3", "Coroutines", media)},
                ${lesson("l4", "Load balancers", media)},
                ${lesson("l5", "Caches", media)}
              }
            }
            """
        )
    }

    /** MainActivity's course query, which fills LessonStore once the user is known. */
    fun startCourseLoad() {
        // createdAt is 30 for c1, 20 for c2 and 10 for c3, so the descending query yields c1, c2,
        // c3. Callers idle the main looper afterwards so the success listener can run.
        LessonStore.coursesCollection
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .whereEqualTo("isInternal", false)
            .get(Source.SERVER)
            .addOnSuccessListener(OnSuccessAdapter(CoursesLoadHandler.INSTANCE))
    }

    /** A document's field as the store holds it now. */
    fun field(collection: String, id: String, field: String): Any? {
        // get() returns a Task; idling the main looper lets it complete before result is read,
        // because reading the result of an unfinished Task throws.
        val task = FirebaseFirestore.getInstance().collection(collection).document(id).get()
        idle()
        return task.result.get(field)
    }

    /**
     * Every course shares the creator block and the markdown description. bannerImageUrl and
     * pictureUrl start with media so a test server can serve them, while slidesUrl always uses a
     * fixed https host that the slides tests compare against.
     */
    private fun course(id: String, name: String, learners: Int, durationMs: Long, createdAt: Long, media: String, sections: String) =
        """
        { "id": "$id", "name": "$name", "numLearners": $learners, "totalDurationMs": $durationMs, "createdAt": $createdAt,
          "isInternal": false,
          "description": "Learn **$name** with us. Read [the guide](https://example.org/guide/$id).",
          "bannerImageUrl": "$media/banner-$id.png", "slidesUrl": "https://example.org/slides/$id.pdf",
          "creator": { "userId": "a1", "name": "Ada Lovelace", "tagline": "Engineer", "pictureUrl": "$media/ada.png",
                       "description": "Ada writes [notes](https://example.org/ada) and [a lesson](https://app.example/lesson/l1)." },
          "sections": $sections }
        """

    /**
     * Returns a keyed entry, not a whole object, so load joins several inside the lessons object
     * with commas. Only a lesson built with captions = true gets a .vtt caption URL; the rest get
     * an empty array.
     */
    private fun lesson(id: String, name: String, media: String, captions: Boolean = false) =
        """
        "$id": { "firebaseId": "$id", "name": "$name", "type": "video", "videoUrl": "$media/$id.mp4",
                 "videoDurationMs": 60000, "thumbnailUrl": "$media/thumb.png", "summaryMarkdown": "About $name",
                 "likingUserIds": ["u7"], "captions": ${if (captions) """[{"url": "$media/$id.vtt"}]""" else "[]"} }
        """

    /** Serves the banners, photos, thumbnails, videos and captions the documents name. */
    fun mediaDispatcher(missing: String? = null) = object : Dispatcher() {
        // Encoded once per dispatcher and reused for every .png request.
        private val png = png()
        override fun dispatch(request: RecordedRequest): MockResponse {
            // MockWebServer's path keeps the leading slash, so missing must be given in the same
            // form, for example /media/l2.mp4.
            val path = request.path!!
            return when {
                // Checked first, so a missing path gets a 404 even when its extension would
                // otherwise be served.
                path == missing -> MockResponse().setResponseCode(404)
                // Banners, the creator picture and the thumbnails all get this same body.
                path.endsWith(".png") -> MockResponse().setBody(Buffer().write(png))
                path.endsWith(".mp4") -> MockResponse().setBody("video of $path")
                // A minimal WebVTT body: the header, a blank line and one cue.
                path.endsWith(".vtt") -> MockResponse().setBody("WEBVTT\n\n00:00.000 --> 00:01.000\nHi")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    private fun png(): ByteArray {
        // A small but valid PNG, so code that decodes banners and thumbnails gets real image
        // bytes.
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GREEN)
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /**
     * Runs only what is queued on the main looper, including tasks that this work posts; it does
     * not wait for background threads.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds, for work that runs on other threads (IO, HTTP). */
    fun idleUntil(done: () -> Boolean) {
        // Ten seconds from now; once this passes, check throws IllegalStateException with the
        // message "timed out".
        val deadline = System.currentTimeMillis() + 10_000
        idle()
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // The sleep gives the other thread time to post its result before the next idle.
            Thread.sleep(5)
            idle()
        }
    }

    /** Every view under [root], depth first. */
    fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
        else listOf(root)

    /** The texts of the visible text views under [root], in order. */
    fun texts(root: View): List<String> =
        views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Also matches hidden views; first throws NoSuchElementException when no text view has exactly
     * this text.
     */
    fun withText(root: View, text: String): View =
        views(root).first { it is TextView && it.text.toString() == text }
}
