/*
 * Shows one course's curriculum as a list of section headers and lessons, and offers course
 * actions in an options bottom sheet. For a downloaded course, the course comes straight from
 * LessonStore. Otherwise it comes after LessonStore calls onCoursesLoaded, which fetches each
 * lesson document from Firestore and hands it to a fetch action. onLessonsLoaded builds the list
 * from the course field. Premium users can open the slides link, download the course with a
 * progress dialog and a completion notification, or mark every lesson complete in Firestore. A
 * completion change sets courseUpdated, which finish reports to the caller as result code 24.
 */
package com.bellevik.techcareergrowth.courses.curriculum

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.content.OnSuccessAdapter
import app.content.UpsellDialog
import app.content.show
import app.course.download.UserPrefs
import curriculum.ContextHolder
import curriculum.DownloadProgressDialog
import curriculum.ProgressUpdater
import app.firestore.FirestoreProvider
import app.learning.LessonStore
import app.media.events.FailureHandler
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialCommunityIcons
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.courses.CourseLessonActivity
import com.bellevik.techcareergrowth.courses.curriculum.CurriculumItem.CurriculumItemType
import com.bellevik.techcareergrowth.databinding.CourseCurriculumBinding
import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.CourseCompletionTracker
import com.bellevik.techcareergrowth.models.CourseLesson
import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Implements the listener interfaces of LessonRefs, CurriculumAdapter, LessonStore, the lesson
 * actions bottom sheet and CoursesDatabaseManager, so those objects call back into this instance;
 * the LessonStore registration is removed again in both finish and onDestroy.
 */
class CourseCurriculumActivity : AppCompatActivity(),
    LessonRefs.LessonsLoadListener,
    CurriculumAdapter.LessonClickListener,
    LessonStore.CoursesListener,
    LessonActionsBottomSheet.LessonActionsListener,
    CoursesDatabaseManager.DownloadCallback {
    /**
     * Mirrors whether courseId is among the saved course ids, and is flipped locally on each save
     * toggle so the menu can redraw without reading preferences again.
     */
    var isSaved = false
    lateinit var binding: CourseCurriculumBinding
    private lateinit var curriculumAdapter: CurriculumAdapter
    /**
     * Required intent extra; onCreate throws if it is absent.
     */
    lateinit var courseId: String
    /**
     * Set either in onCreate for a downloaded course or in onCoursesLoaded, so every action that
     * reads it needs one of those paths to have run first.
     */
    private lateinit var course: Course
    private lateinit var courseOptionsBottomSheet: LessonActionsBottomSheet
    lateinit var premiumDialog: UpsellDialog
    private lateinit var preferencesManager: UserPrefs
    private lateinit var coursesDatabaseManager: CoursesDatabaseManager
    lateinit var downloadProgressDialog: DownloadProgressDialog
    private lateinit var contextHolder: ContextHolder
    /**
     * Read once from the intent and forwarded to each lesson screen opened from here.
     */
    private var isDownloadedCourse = false
    /**
     * Set once completion data changes here or in a lesson screen; finish turns it into the result
     * code the caller sees.
     */
    private var courseUpdated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CourseCurriculumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        preferencesManager = UserPrefs.getInstance(this)
        coursesDatabaseManager = CoursesDatabaseManager(this)
        premiumDialog = UpsellDialog(this)
        // Built once and reused for every download; it is not cancelable, so only onSuccess or
        // onFailure closes it, and its text starts at 0 percent.
        downloadProgressDialog = DownloadProgressDialog().apply {
            view = LayoutInflater.from(this@CourseCurriculumActivity)
                .inflate(R.layout.download_progress_dialog, null)
            progressBar = view.findViewById(R.id.download_progress_bar)
            messageText = view.findViewById(R.id.download_progress_text)
            messageText.text = getString(R.string.representation_download_progress, 0)
            dialog = AlertDialog.Builder(this@CourseCurriculumActivity)
                .setView(view)
                .setTitle(getString(R.string.course_download_begun))
                .setCancelable(false)
                .create()
        }
        // The notification code in onSuccess takes its context from this holder, which points at
        // this activity.
        contextHolder = ContextHolder().apply {
            context = this@CourseCurriculumActivity
        }

        courseOptionsBottomSheet = LessonActionsBottomSheet(this)
        courseId = intent.getStringExtra("courseId")!!
        // Read before the first menu build so the bookmark icon starts in the right state.
        isSaved = preferencesManager.savedCourseIds.contains(courseId)
        isDownloadedCourse = intent.getBooleanExtra("isDownloadedCourse", false)
        // A downloaded course is shown at once, with the mark-incomplete entry disabled and the
        // mark-complete entry enabled only when a slides URL exists; otherwise the screen waits
        // for LessonStore to call onCoursesLoaded.
        if (isDownloadedCourse) {
            course = LessonStore.findCourse(courseId)
            courseOptionsBottomSheet.setMarkCompleteEnabled(!course.slidesUrl.isBlank())
            courseOptionsBottomSheet.setMarkIncompleteEnabled(false)
            onLessonsLoaded()
        } else {
            LessonStore.addCoursesListener(this)
        }
    }

    /**
     * Runs again after each invalidateOptionsMenu, so the save item follows isSaved: a filled
     * bookmark with the unbookmark text when saved, an outline with the save text otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.curriculum_options, menu)

        val optionsMenuIcon = IconDrawable(this, MaterialCommunityIcons.mdi_dots_vertical)
            .colorRes(R.color.white)
            .actionBarSize()
        menu!!.findItem(R.id.action_options).icon = optionsMenuIcon

        val saveMenuIcon = IconDrawable(
            this,
            if (isSaved) MaterialCommunityIcons.mdi_bookmark
            else MaterialCommunityIcons.mdi_bookmark_outline
        )
            .colorRes(R.color.white)
            .actionBarSize()
        val saveMenuItemText = if (isSaved) R.string.course_unbookmark else R.string.save_course
        menu.findItem(R.id.action_save).apply {
            title = getString(saveMenuItemText)
            icon = saveMenuIcon
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_options -> {
                courseOptionsBottomSheet.show(supportFragmentManager, "BottomSheetDialog")
                true
            }
            R.id.action_save -> {
                // Preferences and the local flag flip together; invalidateOptionsMenu then
                // rebuilds the menu with the new icon and title.
                preferencesManager.toggleSavedCourse(courseId)
                isSaved = !isSaved
                invalidateOptionsMenu()
                Toast.makeText(this, if (isSaved) R.string.bookmark_added else R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called by LessonStore once courses are available: it reads the course, sets which bottom
     * sheet entries are enabled, then requests every lesson document of every section.
     */
    override fun onCoursesLoaded() {
        course = LessonStore.getCourse(courseId)
        courseOptionsBottomSheet.setMarkCompleteEnabled(!course.slidesUrl.isBlank())
        val courseExists = LessonStore.courseList.any { it.id == courseId }
        // The mark-incomplete entry is enabled only when no course in LessonStore.courseList has
        // this id.
        courseOptionsBottomSheet.setMarkIncompleteEnabled(!courseExists)

        // One counter object and the course's lesson total go to every fetch action of this load,
        // so all success callbacks share the same count.
        val lessonCount = Ref.IntRef()
        val totalLessons = course.lessonCount
        // A new load: a failure flagged by an earlier one no longer holds.
        LessonRefs.loadFailed = false
        for (section in course.sections) {
            // Both loops stop issuing requests once the flag is set; requests already sent are not
            // withdrawn.
            if (LessonRefs.loadFailed) break
            for (lessonId in section.courseLessonIds) {
                if (LessonRefs.loadFailed) break

                LessonRefs.courseLessonsRef.document(lessonId)
                    .get()
                    .addOnSuccessListener (OnSuccessAdapter(CourseLessonsFetchAction(this, lessonCount, section, lessonId, totalLessons, course)))
                    .addOnFailureListener(FailureHandler(this, 1))
            }
        }
    }

    /**
     * Rebuilds the whole screen from the course field and may run many times, each time with a new
     * adapter. Items are flattened in section order, each header followed by that section's
     * lessons; sections with 2 and 1 lessons give 5 items: header, lesson, lesson, header, lesson.
     */
    override fun onLessonsLoaded() {
        binding.courseTitle.text = course.name
        binding.progressText.text = course.getProgressText(this)
        binding.progressBar.progress = course.getProgressPercentage()

        binding.loadingView.visibility = View.GONE
        binding.lessonList.visibility = View.VISIBLE

        curriculumAdapter = CurriculumAdapter(this)
        binding.lessonList.adapter = curriculumAdapter

        val items = ArrayList<CurriculumItem>()
        for (section in course.sections) {
            items.add(
                CurriculumItem(
                    CurriculumItemType.COURSE_CURRICULUM_HEADER_ITEM,
                    sectionName = section.name
                )
            )
            for (id in section.courseLessonIds) {
                // Every listed id must already have a lesson in the section's map, or this throws.
                val lesson = section.courseLessonIdToLessonMap[id]!!
                items.add(
                    CurriculumItem(
                        CurriculumItemType.COURSE_CURRICULUM_LESSON_ITEM,
                        lesson = lesson,
                        isCompleted = course.getCourseLessonCompletionStatus(lesson)
                    )
                )
            }
        }

        curriculumAdapter.submitList(items)
    }

    /**
     * For premium users this opens the course's slides URL with a view intent; others get the
     * upsell dialog tagged course_download.
     */
    override fun onMarkCompleteClicked() {
        if (!preferencesManager.isPremium) {
            premiumDialog.show(
                message = R.string.course_lesson_premium_needed,
                whatWasBlockedType = "course_download",
                courseOrLesson = course
            )
        } else {
            val lessonURI = course.slidesUrl.toUri()
            startActivity(Intent(Intent.ACTION_VIEW, lessonURI))
        }
    }

    /**
     * For premium users this shows the progress dialog, then downloads and saves the course in a
     * coroutine tied to this activity's lifecycle, with this activity receiving progress, success
     * and failure; others get the upsell tagged course_lesson.
     */
    override fun onMarkIncompleteClicked() {
        if (!preferencesManager.isPremium) {
            premiumDialog.show(
                message = R.string.course_lesson_premium_needed,
                whatWasBlockedType = "course_lesson",
                courseOrLesson = course
            )
        } else {
            downloadProgressDialog.dialog.show()
            lifecycleScope.launch {
                coursesDatabaseManager.downloadAndSaveCourse(this@CourseCurriculumActivity, course, this@CourseCurriculumActivity)
            }
        }
    }

    /**
     * For premium users this marks every lesson complete: it writes the full id list to Firestore
     * and redraws at once from the local tracker, without waiting for the write to finish.
     */
    override fun onNextLessonClicked() {
        if (!preferencesManager.isPremium) {
            premiumDialog.show(
                message = R.string.course_lesson_premium_needed,
                whatWasBlockedType = "course_completion",
                courseOrLesson = course
            )
        } else {
            // Seconds since the epoch, used for both timestamps below.
            val currentTime = System.currentTimeMillis() / 1000
            val courseCompletionsRef = FirestoreProvider.getFirestore().collection("course_completion")
            val courseLessonIds = ArrayList<String>()
            for (section in course.sections) {
                courseLessonIds.addAll(section.courseLessonIds)
            }

            // A tracker with an id already has a document, so only the completed ids and
            // lastUpdatedAt change; without one, a new document id is generated and a full tracker
            // is written with both times equal.
            if (!course.completionTracker.id.isBlank()) {
                course.completionTracker.completedCourseLessonIds = courseLessonIds.toMutableList()
                val courseCompletionRef = courseCompletionsRef.document(course.completionTracker.id)
                val updateFields = mapOf(
                    "completedCourseLessonIds" to courseLessonIds,
                    "lastUpdatedAt" to currentTime
                )
                courseCompletionRef.update(updateFields)
            } else {
                val courseCompletionRef = courseCompletionsRef.document()
                val completionId = courseCompletionRef.id
                course.completionTracker = CourseCompletionTracker(
                    completionId,
                    course.id,
                    preferencesManager.userId,
                    courseLessonIds.toMutableList(),
                    currentTime,
                    currentTime
                )
                courseCompletionRef.set(course.completionTracker)
            }

            // Lets finish report the change to the caller.
            courseUpdated = true
            onLessonsLoaded()
        }
    }

    override fun onFailure() {
        downloadProgressDialog.dialog.dismiss()
        Toast.makeText(this, R.string.course_lessons_failure, Toast.LENGTH_LONG).show()
    }

    override fun onCoursesUnavailable() {
        Toast.makeText(this, R.string.course_lessons_unavailable, Toast.LENGTH_LONG).show()
    }

    override fun onProgress(percent: Int) {
        // Progress may arrive off the main thread; runOnUiThread moves the view update onto it.
        runOnUiThread(ProgressUpdater(this, percent))
    }

    /**
     * Closes the progress dialog, posts a notification when allowed, then disables the
     * mark-incomplete entry and shows a toast.
     */
    override fun onSuccess() {
        downloadProgressDialog.dialog.dismiss()

        val courseName = course.name
        val context = contextHolder.context
        // Only notify when notifications are allowed
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
        ) {
            // Reached on API levels up to TIRAMISU without a check, and on later levels only with
            // POST_NOTIFICATIONS granted; tapping the notification fires the app's launch intent.
            val pendingIntent = PendingIntent.getActivity(
                context,
                38,
                context.packageManager.getLaunchIntentForPackage("com.bellevik.techcareergrowth"),
                PendingIntent.FLAG_IMMUTABLE
            )
            val courseNameQuoted = "\"" + courseName + "\""
            val message = context.getString(R.string.course_download_notification, courseNameQuoted)
            // A random id in 0 until Int.MAX_VALUE, so separate downloads usually get separate
            // notifications instead of replacing one another.
            val notificationId = (0 until Int.MAX_VALUE).random()
            // On Android 8 and later the notification only appears if this channel id matches a
            // registered channel.
            val builder = NotificationCompat.Builder(context, "course_download_updates")
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(ContextCompat.getColor(context, R.color.notification_accent))
                .setContentTitle(context.getString(R.string.course_download_complete))
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())
        }

        courseOptionsBottomSheet.setMarkIncompleteEnabled(false)
        Toast.makeText(this, R.string.course_downloaded, Toast.LENGTH_LONG).show()
    }

    override fun onLoadFailed() {
        Toast.makeText(this, R.string.course_lessons_load_failure, Toast.LENGTH_LONG).show()
    }

    /**
     * Passes the lesson's position in sortedLessonList; if no lesson there has the same id, no
     * index extra is sent.
     */
    override fun openLesson(courseLesson: CourseLesson) {
        val intent = Intent(this@CourseCurriculumActivity, CourseLessonActivity::class.java)
        intent.putExtra("courseId", courseId)
        intent.putExtra("isDownloadedCourse", isDownloadedCourse)
        for ((index, lesson) in course.sortedLessonList.withIndex()) {
            if (courseLesson.id == lesson.id) {
                intent.putExtra("courseLessonIndex", index)
                break
            }
        }

        startActivityForResult(intent, 1)
    }

    /**
     * Every activity started for a result from here gets the side enter and leave animation.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.activity_enter_side, R.anim.activity_leave_side)
    }

    /**
     * With a change the result is 24 (0 + 24), distinct from RESULT_OK (-1) and RESULT_CANCELED
     * (0); without one no result is set here. The back animation is applied after super.finish.
     */
    override fun finish() {
        if (courseUpdated) {
            setResult(DEFAULT_RESULT_CODE + 24)
        }
        LessonStore.courseListeners.remove(this)
        super.finish()
        overridePendingTransition(R.anim.activity_back_enter, R.anim.activity_back_leave)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not the request code.
        // Any other result leaves the flag as it was, so an earlier change is still reported.
        if (resultCode == DEFAULT_RESULT_CODE + 24) {
            courseUpdated = true
            // Rebuilds the list from the course field so the completion marks are redrawn.
            onLessonsLoaded()
        }
    }

    // Also when the screen is destroyed without finish (a rotation), so no later course load
    // reaches a destroyed screen.
    override fun onDestroy() {
        LessonStore.courseListeners.remove(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Base of the custom result code; adding 24 gives the code that finish sets and
         * onActivityResult checks.
         */
        const val DEFAULT_RESULT_CODE = 0
    }
}
