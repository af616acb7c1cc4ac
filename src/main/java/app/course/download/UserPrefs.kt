/*
 * Caches the signed-in user's profile, progress and settings in a private SharedPreferences file,
 * and sends some changes on to Firestore. Single values are read and written directly. Lists are
 * stored as one string joined by " || " and split back with blank entries dropped. Completed
 * lessons are kept as a string set. Lesson-changing methods write locally first, then send the
 * Firestore write without waiting for it, then call each registered LessonListener on the calling
 * thread.
 */
package app.course.download

import android.content.Context
import android.content.SharedPreferences
import app.firestore.FirestoreProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.bellevik.techcareergrowth.models.Lesson
import app.util.SingletonHolder

class UserPrefs(context: Context) {

    /**
     * The name packageName + "_preferences" is the file Android's default shared preferences use,
     * so values written through those preferences are read here too.
     */
    @JvmField
    val prefs: SharedPreferences =
        context.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE
        )

    // Singleton pattern
    companion object : SingletonHolder<UserPrefs, Context>(::UserPrefs)

    /**
     * Getters return an empty string when the key is absent. Setters use apply, so the disk write
     * happens later but reads in this process already see the new value.
     */
    var userId: String
        get() = prefs.getString("KEY_USER_ID", "") ?: ""
        set(newUserId) = prefs.edit().putString("KEY_USER_ID", newUserId).apply()

    var displayName: String
        get() = prefs.getString("KEY_USER_DISPLAY_NAME", "") ?: ""
        set(newUserDisplayName) = prefs.edit().putString("KEY_USER_DISPLAY_NAME", newUserDisplayName).apply()

    fun getIdentityTitle(): String {
        return prefs.getString("KEY_USER_IDENTITY_TITLE", "") ?: ""
    }

    var email: String
        get() = prefs.getString("KEY_USER_EMAIL", "") ?: ""
        set(newUserEmail) = prefs.edit().putString("KEY_USER_EMAIL", newUserEmail).apply()

    fun setUserPhotoUrl(newUserPhotoUrl: String) {
        prefs.edit().putString("KEY_USER_PHOTO_URL", newUserPhotoUrl).apply()
    }

    fun getPhotoUrl(): String {
        return prefs.getString("KEY_USER_PHOTO_URL", "") ?: ""
    }

    val membership: String
        get() = prefs.getString("KEY_USER_MEMBERSHIP", "free") ?: "free"

    /**
     * Only "premium" and "creator" count as paid, so the stored default "free" or any unknown tier
     * gives false.
     */
    val isPremium: Boolean
        get() = when (membership) {
            "premium", "creator" -> true
            else -> false
        }

    val isEmployee: Boolean
        get() = prefs.getBoolean("KEY_USER_IS_EMPLOYEE", false)

    val isTestUser: Boolean
        get() = prefs.getBoolean("KEY_USER_IS_TEST_USER", false)

    fun setCompletedLessonIds(completedLessonIds: Set<String>) {
        prefs.edit().putStringSet("KEY_USER_COMPLETED_LESSONS", completedLessonIds).apply()
    }

    /**
     * The set returned by getStringSet must not be modified, so it is copied into one that
     * markLessonCompleted can add to and write back.
     */
    fun getCompletedLessonIds(): MutableSet<String> {
        val completedLessonIds = prefs.getStringSet("KEY_USER_COMPLETED_LESSONS", emptySet<String>())
        return LinkedHashSet(completedLessonIds!!)
    }

    /**
     * A separator is added only once the result is non-blank, so ["a", "b"] gives "a || b", and a
     * leading blank adds nothing: ["", "x"] gives "x".
     */
    fun setHistoryLessonIds(newLessonTags: List<String>) {
        var resultString = ""
        for (tag in newLessonTags) {
            if (!resultString.isBlank()) {
                resultString += " || "
            }
            resultString += tag
        }
        prefs.edit().putString("KEY_USER_HISTORY_LESSON_IDS", resultString).apply()
    }

    /**
     * Splitting an empty or missing value yields one blank entry, which the check drops, so the
     * result is an empty list.
     */
    fun getHistoryLessonIds(): ArrayList<String> {
        val userHistoryLessons = prefs.getString("KEY_USER_HISTORY_LESSON_IDS", "")!!
                .split(" || ")
                .toMutableList()
        val historyLessonIds = ArrayList<String>()
        for (lessonId in userHistoryLessons) {
            if (!lessonId.isBlank()) {
                historyLessonIds.add(lessonId)
            }
        }
        return historyLessonIds
    }

    fun setSavedCourseIds(newCourseIds: List<String>) {
        prefs.edit().putString(
            "KEY_USER_SAVED_COURSES",
            newCourseIds.joinToString(" || ")
        ).apply()
    }

    /**
     * Rebuilt from preferences on each access, so editing the returned list changes nothing
     * stored.
     */
    val savedCourseIds: ArrayList<String>
        get() {
            val raw = prefs.getString("KEY_USER_SAVED_COURSES", "")!!
            return raw.split(" || ")
                .filter { !it.isBlank() }
                .toCollection(ArrayList())
        }

    /**
     * Drops the id if it is saved, otherwise puts it first. With [c1, c2], toggling c3 gives [c3,
     * c1, c2] and toggling c1 gives [c2]. The remote field is replaced with the whole list, and
     * its Task is not observed, so the local change stands whatever the remote result.
     */
    fun toggleSavedCourse(courseId: String) {
        val updated = savedCourseIds.toMutableList()
        if (updated.contains(courseId)) {
            updated.remove(courseId)
        } else {
            updated.add(0, courseId)
        }
        setSavedCourseIds(updated)
        val userId = this.userId
        // With no cached user id, the course is saved on this device only.
        if (userId.isBlank()) return
        FirestoreProvider.getFirestore()
            .collection("users")
            .document(userId)
            .update("savedCourseIds", updated)
    }

    fun setFollowedLessonTags(newLessonTags: List<String>) {
        var resultString = ""
        for (tag in newLessonTags) {
            if (!resultString.isBlank()) {
                resultString += " || "
            }
            resultString += tag
        }
        prefs.edit().putString("KEY_USER_FOLLOWED_LESSON_TAGS", resultString).apply()
    }

    fun getFollowedLessonTags(): ArrayList<String> {
        val userFollowedTags = prefs.getString("KEY_USER_FOLLOWED_LESSON_TAGS", "")!!
            .split(" || ")
            .toMutableList()
        val followedTags = ArrayList<String>()
        for (tag in userFollowedTags) {
            if (!tag.isBlank()) {
                followedTags.add(tag)
            }
        }
        return followedTags
    }

    fun setFcmToken(newUserFcmToken: String) {
        prefs.edit().putString("KEY_USER_FCM_TOKEN", newUserFcmToken).apply()
    }

    /**
     * Membership returns to "free", so isPremium reads false afterwards. Emptied lists come back
     * from the getters as empty collections.
     */
    fun clear() {
        FirebaseAuth.getInstance().signOut()

        userId = ""
        prefs.edit().putString("KEY_USER_MEMBERSHIP", "free").apply()
        displayName = ""
        prefs.edit().putString("KEY_USER_TAGLINE", "").apply()
        prefs.edit().putString("KEY_USER_IDENTITY_TITLE", "").apply()
        email = ""
        setUserPhotoUrl("")
        setCompletedLessonIds(LinkedHashSet())
        setHistoryLessonIds(emptyList())
        setFollowedLessonTags(emptyList())
        setSavedCourseIds(emptyList())
        prefs.edit().putBoolean("KEY_USER_IS_JOB_SEEKING", false).apply()
        prefs.edit().putBoolean("KEY_USER_IS_EMPLOYEE", false).apply()
        setFcmToken("")
        prefs.edit().putString("KEY_USER_REFERRAL_CODE", "").apply()
    }

    fun isLessonCompleted(lesson: Lesson): Boolean {
        return lesson.firebaseId in getCompletedLessonIds()
    }

    interface LessonListener {
        fun onLessonChanged(lesson: Lesson)
    }

    /**
     * Each notifying method calls every listener synchronously, in registration order. A listener
     * added twice fires twice.
     */
    private val listeners = mutableListOf<LessonListener>()

    /**
     * arrayUnion and arrayRemove only add or drop this user's id, so repeating a call leaves the
     * same array. Listeners fire as soon as the update is sent, and the lesson object is not
     * changed.
     */
    fun setLessonLiked(hasLiked: Boolean, lesson: Lesson) {
        val docRef = FirestoreProvider.getFirestore()
            .collection("lessons")
            .document(lesson.firebaseId)
        if (hasLiked) {
            docRef.update("likingUserIds", FieldValue.arrayUnion(userId))
        } else {
            docRef.update("likingUserIds", FieldValue.arrayRemove(userId))
        }

        for (listener in listeners) {
            listener.onLessonChanged(lesson)
        }
    }

    /**
     * When no id is cached, the FirebaseAuth uid is stored and used for the Firestore paths below.
     * If there is neither, nothing changes.
     */
    fun markLessonCompleted(lesson: Lesson) {
        if (userId.isBlank()) {
            val userId = FirebaseAuth.getInstance().uid
            if (userId == null || userId.isBlank()) {
                return
            }
            this.userId = userId
        }

        val lessonId = lesson.firebaseId
        val newHistoryLessonIds = ArrayList<String>()
        newHistoryLessonIds.addAll(getHistoryLessonIds())
        // Removing and then inserting at 0 moves the lesson to the front without a duplicate:
        // history [b, a, c] with lesson a becomes [a, b, c].
        newHistoryLessonIds.remove(lessonId)
        newHistoryLessonIds.add(0, lessonId)
        setHistoryLessonIds(newHistoryLessonIds)
        // The whole history array is overwritten remotely, while completedLessons below is merged
        // with arrayUnion.
        FirestoreProvider.getFirestore()
            .collection("users")
            .document(userId)
            .update("historyLessonIds", newHistoryLessonIds)

        val completedLessonIds = getCompletedLessonIds()
        completedLessonIds.add(lesson.firebaseId)
        setCompletedLessonIds(completedLessonIds)
        FirestoreProvider.getFirestore()
            .collection("users")
            .document(userId)
            .update(
                "completedLessons",
                FieldValue.arrayUnion(lesson.firebaseId)
            )
        lesson.isCompleted = true
        for (listener in listeners) {
            listener.onLessonChanged(lesson)
        }
    }

    fun removeListener(listener: LessonListener) {
        listeners -= listener
    }

    fun addListener(listener: LessonListener) {
        listeners += listener
    }

    /**
     * The key is the bare id, and saveWatchProgress writes under lesson.firebaseId, so pass that
     * id here. An id with no saved progress gives 0.
     */
    fun getWatchProgressMs(videoId: String): Long =
        prefs.getLong(videoId, 0L)

    fun saveWatchProgress(lesson: Lesson, watchProgressMs: Long) {
        prefs.edit().putLong(lesson.firebaseId, watchProgressMs).apply()
        lesson.watchProgressMs = watchProgressMs
        for (listener in listeners) {
            listener.onLessonChanged(lesson)
        }
    }

    fun setVideoPlaybackSpeed(speed: Float) {
        prefs.edit().putFloat("KEY_VIDEO_PLAYBACK_SPEED", speed).apply()
    }
}
