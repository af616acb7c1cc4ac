/*
 * Hosts the app's main screen: a bottom navigation bar switches between five fragments through
 * BottomNavFragmentSwitcher, and LessonLauncher opens lessons and questions. On a fresh start,
 * onCreate counts app opens to decide on a rating or notification prompt, resolves the signed-in
 * user, and starts Firestore loads for playlists, courses, the user document and unread activity
 * items. It also watches a minimum-requirement config document until onDestroy. It then routes an
 * incoming intent extra or link path to a lesson, question, tag, playlist, event or web page. When
 * recreated, it reattaches the fragments and tab that onSaveInstanceState stored under matching
 * keys.
 */
package com.bellevik.techcareergrowth.home

import analytics.Analytics
import analytics.AnalyticsEventBuilder
import analytics.AnalyticsEventTask
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialCommunityIcons
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.activityfeed.ActivityFeedActivity
import app.course.click.CoursesFeedFragment
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity
import com.bellevik.techcareergrowth.models.LessonTag
import com.bellevik.techcareergrowth.playlists.PlaylistActivity
import app.content.LessonLauncher
import app.content.OnSuccessAdapter
import com.bellevik.techcareergrowth.databinding.ActivityMainBinding
import app.learning.CoursesLoadHandler
import app.learning.LessonStore
import app.learning.VersionAndEventCallback
import app.learning.PlaylistsCallback
import app.home2.HomeFragment
import app.events.ui.EventsFragment
import logging.OnFailureLogger
import app.home.NotificationBellIconUpdater
import app.home.BottomNavFragmentSwitcher
import app.home.LessonTagOpener
import app.home.MainDialogCancelListener
import app.home.MainDialogDismissListener
import app.home.MarketRateAppListener
import app.home.NotificationPermissionDialogListener
import app.home.TaroEventDocumentOpener
import app.home.TaroEventOpener
import app.home.UserDataSyncHandler
import app.home.UserProfilePreferenceSaver
import app.home.UserRepository
import permissions.NotificationPermissionListener
import app.course.download.UserPrefs
import profile.ProfileFragment
import app.recyclerview.SearchFragment
import utils.Strings
import versioncheck.MinimumRequirementChecker
import versioncheck.VersionDialogHolder

class MainActivity: AppCompatActivity(), BottomNavigationView.OnTabSelectedListener {

    /**
     * Assigned in onCreate before the bottom bar's listener is set and before the restore branch,
     * both of which call into it.
     */
    lateinit var navigationController: BottomNavFragmentSwitcher
    /**
     * Assigned in onCreate before intent routing, because openLesson and openQuestion use it
     * immediately on a fresh start.
     */
    lateinit var contentOpener: LessonLauncher
    /**
     * Stays null until onCreateOptionsMenu runs; it keeps the inflated menu so the bell item can
     * be reached later.
     */
    @JvmField var menu: Menu? = null
    /**
     * Read only when the options menu is built; the default of false shows the plain bell icon.
     */
    @JvmField var hasNotifications = false

    lateinit var binding: ActivityMainBinding
    lateinit var preferencesManager: UserPrefs
    private var minimumRequirementRegistration: ListenerRegistration? = null

    /**
     * Goes through the same LessonStore lookup and launcher as openLesson, with only a different
     * loading message, so both kinds of id resolve to an object returned by LessonStore.getLesson.
     */
    fun openQuestion(questionId: String) {
        Toast.makeText(this, R.string.question_loading_hang_on, Toast.LENGTH_SHORT).show()
        contentOpener.launchLesson(LessonStore.getLesson(questionId), null)
    }

    /**
     * Opens the tag page directly when LessonStore already knows the tag. Otherwise it sends the
     * unstarted intent into a Firestore query, and LessonTagOpenCallback starts it only if a match
     * arrives.
     */
    fun openLessonTag(tagName: String) {
        Toast.makeText(this, R.string.loading_hang_on, Toast.LENGTH_SHORT).show()
        val lessonTagIntent = Intent(this, LessonTagPageActivity::class.java)
        val tag = LessonStore.getTag(tagName)
        // Unknown locally, so look the tag up by its text
        if (tag.id.isEmpty()) {
            FirebaseFirestore.getInstance().collection("lesson_tags")
                .whereEqualTo("text", tagName)
                .get(Source.DEFAULT)
                .addOnSuccessListener(OnSuccessAdapter(LessonTagOpenCallback(lessonTagIntent, this)))
        } else {
            lessonTagIntent.putExtra("lessonTag", tag)
            startActivity(lessonTagIntent)
        }
    }

    fun openLesson(lessonId: String) {
        Toast.makeText(this, R.string.lesson_loading_hang_on, Toast.LENGTH_SHORT).show()
        contentOpener.launchLesson(LessonStore.getLesson(lessonId), null)
    }

    /**
     * Runs for each bottom-bar tap: it hides the keyboard, switches the fragment, then sets the
     * screen title.
     */
    override fun onItemSelected(itemId: Int) {
        // Close the keyboard first
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, currentFocus is null, so a fresh View supplies the window token
        // to avoid dereferencing null.
        imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)

        // The tab is switched before the id is checked, so an unknown id still reaches selectTab
        // but leaves the title unchanged through the early return.
        navigationController.selectTab(itemId)

        val titleResId: Int = when (itemId) {
            R.id.navigation_courses -> R.string.courses
            R.id.navigation_discover -> R.string.discover
            R.id.navigation_search -> R.string.search
            R.id.navigation_events -> R.string.events
            R.id.navigation_profile -> R.string.profile
            else -> return
        }
        setTitle(titleResId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        preferencesManager = UserPrefs.getInstance(this)

        // Run app open counter
        val appPrefs = preferencesManager.prefs
        // The counter is incremented and saved before any prompt logic, so every later read of
        // NUM_APP_OPENS in this call already sees the new value.
        val newNumOpens = appPrefs.getInt("NUM_APP_OPENS", 0) + 1
        appPrefs.edit().putInt("NUM_APP_OPENS", newNumOpens).apply()
        // The rating prompt uses the else-if, so on the fifth open the notification check is
        // skipped even on Android 13 and later.
        if (newNumOpens == 5) {
            // Prompt user to leave the app a rating
            AlertDialog.Builder(this@MainActivity).apply {
                setMessage(R.string.market_rate_prompt)
                setNegativeButton(R.string.cancel, MainDialogDismissListener())
                setPositiveButton(R.string.ok, MarketRateAppListener(this@MainActivity))
                create().show()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered during onCreate, as the Activity Result API requires before the activity
            // starts; the launcher is handed to the dialog's Allow button.
            val requestPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                NotificationPermissionListener()
            )
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // This is the same preferences object as appPrefs, so the open count read below is
                // the value just incremented.
                val notificationPrefs = preferencesManager.prefs
                // Ask the first time, then again on every 10th app open
                val shouldPrompt = if (!notificationPrefs.getBoolean(
                        "KEY_HAS_SEEN_NOTIFICATIONS_PROMPT",
                        false
                    )
                ) {
                    notificationPrefs.edit()
                        .putBoolean("KEY_HAS_SEEN_NOTIFICATIONS_PROMPT", true)
                        .apply()
                    true
                } else {
                    // Example: with the flag already set, opens 10 and 20 prompt (10 % 10 == 0),
                    // while open 11 does not; the first ever prompt can come on any open except
                    // the fifth.
                    notificationPrefs.getInt("NUM_APP_OPENS", 0) % 10 == 0
                }
                if (shouldPrompt) {
                    AlertDialog.Builder(this@MainActivity).apply {
                        setTitle(R.string.notifications)
                        setMessage(R.string.notifications_prompt)
                        setNegativeButton(R.string.cancel, MainDialogCancelListener())
                        setPositiveButton(R.string.allow, NotificationPermissionDialogListener(requestPermissionLauncher))
                        // The dialog cannot be dismissed by tapping outside or pressing Back, so
                        // the user must pick one of its two buttons.
                        setCancelable(false)
                        create().show()
                    }
                }
            }
        }

        // Inside this block, this is the UserPrefs instance, so userId, email and displayName are
        // its properties; the label lets a missing login leave only this block.
        preferencesManager.run userSync@{
            val userRepository = UserRepository(this)

            val userId = userId
            // Forcibly log current user in if we have to
            if (userId.isBlank()) {
                val firebaseUid = FirebaseAuth.getInstance().uid
                if (firebaseUid.isNullOrBlank()) {
                    Toast.makeText(
                        this@MainActivity,
                        R.string.logged_out_error,
                        Toast.LENGTH_LONG
                    ).show()
                    // Skips playlists, courses, analytics and the user document, but onCreate
                    // carries on with a blank user id in the later queries.
                    return@userSync
                }
                // Stores the Firebase uid as the current user id; everything below in this block
                // reads this.userId.
                this.userId = firebaseUid
            }

            run {
                // The cached playlists are cleared and any earlier snapshot listener is removed
                // before a new one is attached, so only one playlist listener stays registered.
                LessonStore.playlists = null

                LessonStore.playlistsRegistration?.remove()
                // The filter reads the user id through LessonStore.preferencesManager, not through
                // the local receiver, and results are ordered newest first.
                LessonStore.playlistsRegistration =
                    LessonStore.playlistsCollection
                        .whereEqualTo(
                            "creatorUserId",
                            LessonStore.preferencesManager.userId
                        )
                        .orderBy("createdAt", Query.Direction.DESCENDING)
                        .addSnapshotListener(PlaylistsCallback(this@MainActivity))

                // Forces a server read (Source.SERVER) of non-internal courses, newest first; a
                // failure is only logged, and success goes to the shared CoursesLoadHandler
                // instance.
                LessonStore.coursesCollection
                    .orderBy("createdAt", Query.Direction.DESCENDING)
                    .whereEqualTo("isInternal", false)
                    .get(Source.SERVER)
                    .addOnSuccessListener(OnSuccessAdapter(CoursesLoadHandler.INSTANCE))
                    .addOnFailureListener(OnFailureLogger())
            }

            // Identify the current user for analytics
            val analyticsInstance = Analytics.getInstance(this@MainActivity)
            // The builder is filled from the stored email and display name, and its size is
            // checked below.
            val properties = AnalyticsEventBuilder().apply {
                put(email, "email")
                put(displayName, "displayName")
            }
            val distinctId = this.userId
            // Fails only when there is neither an id nor any property, which would leave the
            // analytics task nothing to identify.
            if (Strings.isNullOrEmpty(distinctId) && properties.size == 0) {
                throw IllegalArgumentException("Either distinctId or some properties must be provided.")
            }
            // The identify task runs on the analytics executor, so this call returns at once.
            analyticsInstance.executor.submit(AnalyticsEventTask(analyticsInstance, properties, distinctId))
            // When the persisted distinctId differs from the current one, the pending flush is
            // started; the started flag ensures start is called at most once on that object.
            if (analyticsInstance.persistence.load().getString("distinctId") != distinctId) {
                val pendingFlush = analyticsInstance.pendingFlush
                if (!pendingFlush.started) {
                    pendingFlush.started = true
                    pendingFlush.start()
                }
            }

            // The user document is keyed by the resolved user id. It is read once for data sync
            // and also watched continuously for profile changes.
            val currentUserReference = userRepository.usersCollection.document(this.userId)
            currentUserReference.get()
                .addOnSuccessListener(OnSuccessAdapter(UserDataSyncHandler(userRepository)))
            currentUserReference.addSnapshotListener(
                UserProfilePreferenceSaver(userRepository)
            )

            // Merge mode writes only androidAppVersion and keeps the document's other fields.
            currentUserReference.set(
                mapOf(
                    Pair("androidAppVersion", "3.8.4"),
                ),
                SetOptions.merge()
            )
        }

        val firestore = FirebaseFirestore.getInstance()
        val minimumRequirementChecker = MinimumRequirementChecker(this)
        // The callback is a raw Java EventListener, so it is cast to the snapshot's listener type.
        @Suppress("UNCHECKED_CAST")
        val minimumRequirementListener =
            VersionAndEventCallback(VersionDialogHolder(minimumRequirementChecker), 1) as EventListener<DocumentSnapshot>
        // The registration is kept so onDestroy can remove this listener.
        minimumRequirementRegistration = minimumRequirementChecker.configCollection
            .document("android_minimum_requirement")
            .addSnapshotListener(minimumRequirementListener)

        // Both helpers must exist before the bottom bar listener is attached and before the intent
        // or restore handling below.
        contentOpener = LessonLauncher(this)
        navigationController = BottomNavFragmentSwitcher(supportFragmentManager)
        binding.bottomNav.setListener(this)

        // A null bundle means a fresh launch, so intent routing runs; a recreated activity skips
        // routing and restores its saved fragments instead.
        if (savedInstanceState == null) {
            binding.bottomNav.setCurrentlySelected(R.id.navigation_courses)

            val tagName = intent.getStringExtra("lessonTag")
            val lessonId = intent.getStringExtra("lessonId")
            val questionId = intent.getStringExtra("questionId")
            val playlistId = intent.getStringExtra("playlistId")
            val eventId = intent.getStringExtra("eventId")
            val fallbackUrl = intent.getStringExtra("url")

            // Only the first non-blank extra is acted on, in this order: tag, lesson, question,
            // playlist, event, url.
            if (!tagName.isNullOrBlank()) {
                openLessonTag(tagName)
            } else if (!lessonId.isNullOrBlank()) {
                openLesson(lessonId)
            } else if (!questionId.isNullOrBlank()) {
                openQuestion(questionId)
            } else if (!playlistId.isNullOrBlank()) {
                Toast.makeText(this, R.string.playlist_loading_hang_on, Toast.LENGTH_SHORT).show()

                val playlistIntent = Intent(this, PlaylistActivity::class.java)
                playlistIntent.putExtra("id", playlistId)
                startActivity(playlistIntent)
            } else if (!eventId.isNullOrBlank()) {
                Toast.makeText(this, R.string.loading, Toast.LENGTH_SHORT).show()

                // Looks up the event by document id; the link path form below looks it up by its
                // slug field instead.
                val documentRef = firestore.collection("events").document(eventId)
                documentRef.get()
                    .addOnSuccessListener(OnSuccessAdapter(TaroEventOpener(this)))
            } else if(!fallbackUrl.isNullOrBlank()) {
                // Used only when no other extra is set, and handed to any app that can view the
                // URI.
                val webpage = Uri.parse(fallbackUrl)
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                startActivity(intent)
            }


            // Open pages from a universal link
            intent.data?.let { link ->
                val parts = link.path!!.split("/")
                // Example: path "/lesson/abc" splits into ["", "lesson", "abc"], so parts[1] is
                // the category and parts[2] the id; extra segments are ignored, and unknown
                // categories do nothing.
                if (parts.size >= 3) {
                    val category = parts[1]
                    val targetId = parts[2]
                    when (category) {
                        "lesson" -> openLesson(targetId)
                        "question" -> openQuestion(targetId)
                        "tag" -> {
                            Toast.makeText(this, R.string.loading_hang_on, Toast.LENGTH_SHORT).show()

                            // tag takes a document id and reads it directly, while tagname below
                            // takes display text and goes through openLessonTag.
                            val documentRef = firestore.collection("lesson_tags").document(targetId)
                            documentRef.get()
                                .addOnSuccessListener(OnSuccessAdapter(LessonTagOpener(this)))
                        }
                        "tagname" -> openLessonTag(targetId)
                        "event" -> {
                            Toast.makeText(this, R.string.loading, Toast.LENGTH_SHORT).show()

                            val eventQuery = firestore.collection("events")
                                .whereEqualTo("slug", targetId)
                                .get(Source.DEFAULT)
                            eventQuery.addOnSuccessListener(OnSuccessAdapter(TaroEventDocumentOpener(this)))
                        }
                        "playlist" -> {
                            Toast.makeText(this, R.string.playlist_loading_hang_on, Toast.LENGTH_SHORT).show()

                            val playlistIntent = Intent(this, PlaylistActivity::class.java)
                            playlistIntent.putExtra("id", targetId)
                            startActivity(playlistIntent)
                        }
                    }
                }
            }
        } else {
            // Each fragment is reattached only if it was saved under the same key that
            // onSaveInstanceState uses; each cast assumes that key held that fragment type.
            val fragmentManager = navigationController.fragmentManager

            val restoredCourses = fragmentManager.getFragment(savedInstanceState, "courses_fragment")
            if (restoredCourses != null) {
                val coursesFragment = restoredCourses as CoursesFeedFragment
                navigationController.courses = coursesFragment
            }

            fragmentManager.getFragment(savedInstanceState, "discover_fragment")?.let {
                val discoverFragment = it as HomeFragment
                navigationController.home = discoverFragment
            }

            fragmentManager.getFragment(savedInstanceState, "search_fragment")?.let {
                val searchFragment = it as SearchFragment
                navigationController.search = searchFragment
            }

            fragmentManager.getFragment(savedInstanceState, "events_fragment")?.let {
                val eventsFragment = it as EventsFragment
                navigationController.events = eventsFragment
            }

            fragmentManager.getFragment(savedInstanceState, "profile_fragment")?.let {
                val profileFragment = it as ProfileFragment
                navigationController.profile = profileFragment
            }

            // R.id.navigation_courses is used when no selected page was saved.
            val previouslySelected = savedInstanceState.getInt(
                "previouslySelectedPageId",
                R.id.navigation_courses
            )
            // The switcher and the bottom bar are both set, so the visible fragment and the
            // highlighted tab agree after recreation.
            navigationController.selectTab(previouslySelected)
            binding.bottomNav.setCurrentlySelected(previouslySelected)
        }

        // Runs on both fresh and restored starts. It fetches at most 20 unread items for this
        // user, enough to tell whether any exist for the bell icon.
        val activityItemsCollection = firestore.collection("activity_items")
        activityItemsCollection
            .whereEqualTo("receivingUserId", preferencesManager.userId)
            .whereEqualTo("isRead", false)
            .limit(20)
            .get(Source.DEFAULT)
            .addOnSuccessListener(OnSuccessAdapter(NotificationBellIconUpdater(this)))
    }

    /**
     * The bell variant depends on hasNotifications at the time the menu is built.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // The non-null assertion means a null menu throws here instead of being stored.
        this.menu = menu!!
        val bellIcon =
            if (hasNotifications) MaterialCommunityIcons.mdi_bell_ring else MaterialCommunityIcons.mdi_bell
        menu.findItem(R.id.actionbar_item_notifications).icon =
            IconDrawable(this, bellIcon).colorRes(R.color.actionbar_icon_color)
                .actionBarSize()
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        navigationController.run {
            // The selected tab is saved so onCreate can restore it, falling back to courses when
            // the key is absent.
            outState.putInt("previouslySelectedPageId", this.selectedTabId)

            val fragmentManager = this.fragmentManager
            // Only fragments the switcher has created are saved; the keys must match those read in
            // onCreate.
            this.courses?.let {
                fragmentManager.putFragment(outState, "courses_fragment", it)
            }
            this.home?.let {
                fragmentManager.putFragment(outState, "discover_fragment", it)
            }
            this.search?.let {
                fragmentManager.putFragment(outState, "search_fragment", it)
            }
            this.events?.let {
                fragmentManager.putFragment(outState, "events_fragment", it)
            }
            this.profile?.let {
                fragmentManager.putFragment(outState, "profile_fragment", it)
            }
        }
    }

    override fun onDestroy() {
        // The minimum-version listener holds this screen; onCreate attaches a new one to the next.
        minimumRequirementRegistration?.remove()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The bell item opens the activity feed; every other item goes to the default handling.
        return if (item.itemId == R.id.actionbar_item_notifications) {
            val intent = Intent(this, ActivityFeedActivity::class.java)
            startActivity(intent)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Adds the slide animation to any launch made through this two-argument overload.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Receives the lesson_tags text query result from openLessonTag, along with the intent and
     * activity it will start.
     */
    class LessonTagOpenCallback(
        private val intent: Intent,
        private val activity: MainActivity
    ) : (QuerySnapshot?) -> Unit {
        override fun invoke(snapshot: QuerySnapshot?) {
            // A null snapshot or no matching tag ends here, so no page opens after the loading
            // toast.
            if (snapshot == null || snapshot.isEmpty) {
                return
            }
            // Takes the first match when several tags share the same text; the non-null assertion
            // throws if the document cannot be mapped to LessonTag.
            val tag = snapshot.documents.first().toObject(LessonTag::class.java)!!
            intent.putExtra("lessonTag", tag)
            activity.startActivity(intent)
        }
    }
}
