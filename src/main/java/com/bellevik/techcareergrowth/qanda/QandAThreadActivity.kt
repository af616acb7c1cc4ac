/*
 * Shows one Q&A question with its thread of answers, a composer for posting new answers, inline
 * thread videos that can go fullscreen, and menu actions for playlist, copy-link and share.
 * onCreate fetches the thread from Firestore, and the loaded rows replace the initial adapter with
 * a QandAThreadAdapter. Adapter and binder callbacks feed back into this activity to handle likes,
 * posted items, reply screens, course upsell rows and video players. All ExoPlayers are cached per
 * thread item in playerMap and released in onDestroy, and the player and view fields record what
 * exitFullscreen must restore.
 */
package com.bellevik.techcareergrowth.qanda

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.google.firebase.ktx.Firebase
import com.joanzapata.iconify.fonts.IoniconsIcons
import com.joanzapata.iconify.fonts.MaterialCommunityIcons
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.courses.CourseDetailsActivity
import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.Lesson
import com.bellevik.techcareergrowth.models.QandAThreadItem

import com.bellevik.techcareergrowth.databinding.CommentBinding

import app.settings.LessonViewTracker

import androidx.core.content.IntentCompat

import app.course.download.UserPrefs
import app.content.LessonLauncher
import app.deeplink.DeepLinkRouter
import app.deeplink.MarkdownRenderer
import app.playlists.PlaylistPickerDialog
import app.learning.LessonStore
import app.qanda.ui.ConnectorAdapter
import app.qanda.ui.ThreadItemsSuccessListener
import app.qanda.ui.LessonFailureListener
import app.qanda.ui.ThreadLoadFailureListener
import app.qanda.ui.ThreadPlayerVisibilityListener
import app.qanda.ui.ThreadExitFullscreenClickListener
import ui.MenuIcons

class QandAThreadActivity : AppCompatActivity(),
    QandALikes.ThreadCallback,
    QandAThreadAdapter.ThreadActionListener,
    MarkdownRenderer.OnLinkClickListener,
    QandAQuestionBinder.ThreadItemListener {

    /**
     * Shared user preferences, used for the user id, the liked and completed lesson state and the
     * saved playback speed.
     */
    private lateinit var preferencesManager: UserPrefs
    lateinit var binding: CommentBinding

    private lateinit var addToPlaylistDialog: PlaylistPickerDialog
    private lateinit var contentOpener: LessonLauncher
    private lateinit var composerViewBinder: QandAQuestionBinder
    private lateinit var question: Lesson

    // Video player elements
    private lateinit var threadAdapter: QandAThreadAdapter
    /**
     * True only between attachPlayerToView and exitFullscreen, so that Back leaves fullscreen
     * instead of closing the screen.
     */
    private var isFullscreen = false
    /**
     * The player that is currently playing or fullscreen; createPlayer's listener pauses it when a
     * different cached player starts.
     */
    private var player: ExoPlayer? = null
    /**
     * The list item's own player view, kept so exitFullscreen can move playback back to it.
     */
    private var playerView: StyledPlayerView? = null

    /**
     * Keyed by thread item id, so a rebound list row reuses its existing player instead of
     * building and preparing a new one.
     */
    private val playerMap = mutableMapOf<String, ExoPlayer>()

    /**
     * A new adapter is built on each load and replaces whatever adapter the RecyclerView had,
     * including the one set in onCreate.
     */
    override fun onThreadItemsLoaded(threadItems: ArrayList<QandAThreadRow>) {
        threadAdapter = QandAThreadAdapter(
            preferencesManager,
            question.askerId,
            true,
            this
        )
        binding.recyclerView.adapter = threadAdapter
        threadAdapter.submitList(threadItems)
    }

    override fun onLinkClick(link: String) {
        DeepLinkRouter.openLink(this, contentOpener, link)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        preferencesManager = UserPrefs.getInstance(this)
        contentOpener = LessonLauncher(this)
        // The launching Intent must carry a Lesson under "lesson"; the !! throws otherwise, and
        // every later step depends on it.
        question = intent.getParcelableExtra<Lesson>("lesson")!!
        addToPlaylistDialog = PlaylistPickerDialog(this, question.firebaseId)

        LessonViewTracker.attach(question, this)
        // Opening the question marks it completed immediately, before any thread content has
        // loaded.
        preferencesManager.markLessonCompleted(question)

        // Thread item list
        binding.recyclerView.setAdapter(ConnectorAdapter())
        binding.retryButton.setOnClickListener(ThreadExitFullscreenClickListener(this))

        // Exoplayer
        binding.videoPlayerView.setControllerVisibilityListener(ThreadPlayerVisibilityListener(this))

        // Composer
        composerViewBinder = QandAQuestionBinder(
            preferencesManager, this, question
        )

        // Fetches only items whose questionId matches this question, oldest first; Source.SERVER
        // skips Firestore's local cache, so an offline load goes to the failure listener rather
        // than showing cached rows.
        QandALikes.threadItemsCollection
            .whereEqualTo("questionId", question.firebaseId)
            .orderBy("createdAt", Query.Direction.ASCENDING)
            .get(Source.SERVER)
            .addOnSuccessListener(ThreadItemsSuccessListener(ThreadItemsFetchListener(this, question, this)))
            .addOnFailureListener(LessonFailureListener(this, question, this))
    }

    override fun onResume() {
        super.onResume()

        // Rebinds the composer on every resume, not only on first creation.
        composerViewBinder.bind(this, binding)
    }

    override fun onThreadItemPositionClicked(position: Int, fullItem: QandAThreadItem) {
        // Position 0 is treated as the question itself: its like state is written to the lesson
        // preferences from whether likingUserIds already holds this user, and other rows toggle
        // the like through QandALikes.
        if (position == 0) {
            preferencesManager.setLessonLiked(fullItem.likingUserIds.contains(preferencesManager.userId), question)
        } else {
            QandALikes.toggleLike(fullItem, preferencesManager.userId)
        }
    }

    override fun onThreadItemReady(threadItem: QandAThreadItem) {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // A new View has no window token of its own, so this fallback only gives the call a
        // non-null view when nothing has focus.
        inputManager.hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken,
            0
        )

        // After an empty or failed load there is no thread list to add to; the comment is still
        // posted.
        if (::threadAdapter.isInitialized) {
            threadAdapter.addThreadItem(threadItem)
            // The new item is appended, so the last index is its position; with 5 rows after the
            // add, the list scrolls to index 4.
            val addIndex = threadAdapter.itemCount - 1
            binding.recyclerView.scrollToPosition(addIndex)
        }

        Toast.makeText(this, R.string.question_posted, Toast.LENGTH_LONG).show()
    }

    override fun onThreadItemClicked(threadItem: QandAThreadItem) {
        val intent = Intent(this, QandARepliesActivity::class.java)
        intent.putExtra("lesson", question)
        intent.putExtra("qa_thread_item", threadItem)
        // Request code 1; onActivityResult looks only at the result code to pick up the viewed
        // item.
        startActivityForResult(intent, 1)
    }

    override fun createPlayer(threadItem: QandAThreadItem): ExoPlayer {
        if (playerMap[threadItem.id] == null) {
            val player = ExoPlayer.Builder(this).build()
            player.setMediaItem(MediaItem.fromUri(threadItem.videoUrl))
            player.prepare()
            // The speed comes from preferences, with 1.0 as the default when none is saved.
            player.setPlaybackSpeed(preferencesManager.prefs.getFloat("KEY_VIDEO_PLAYBACK_SPEED", 1.0f))

            // Only one thread video plays at a time: pause the previous one when another starts
            player.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying && this@QandAThreadActivity.player != player) {
                        this@QandAThreadActivity.player?.pause()
                        this@QandAThreadActivity.player = player
                    }
                }
            })

            playerMap[threadItem.id] = player
        }

        // The entry exists here whether it was just built or cached earlier, so the !! holds.
        return playerMap[threadItem.id]!!
    }

    override fun attachPlayerToView(player: ExoPlayer, playerView: StyledPlayerView) {
        // Set before the swap so a Back press during fullscreen goes to exitFullscreen.
        isFullscreen = true
        this.player = player
        this.playerView = playerView

        supportActionBar!!.hide()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val fullscreenView = binding.rootView
        val insetsController = WindowCompat.getInsetsController(window, fullscreenView)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        binding.videoPlayerView.visibility = View.VISIBLE
        binding.videoContainer.visibility = View.VISIBLE
        // Moves the same player instance from the list row's view to the full-screen view, so
        // playback continues without re-preparing.
        StyledPlayerView.switchTargetView(player, playerView, binding.videoPlayerView)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onCourseUpsellClicked(course: Course) {
        val intent = Intent(this, CourseDetailsActivity::class.java)
        intent.putExtra("courseId", course.id)
        startActivity(intent)
    }

    override fun onCourseLoaded(course: Course) {
        val newUpsellRow = QandAThreadRow(
            QandAThreadRow.RowType.COURSE_UPSELL_ITEM,
            course = course,
            showDivider = true,
            showMargin = false
        )

        // The last existing row is rebuilt with its final flag set to true, and the upsell row is
        // then appended after it with no margin; for example, rows [Q, A1, A2] become [Q, A1, A2',
        // Upsell].
        val updatedThreadList = threadAdapter.currentList.toMutableList()
        val taggedLastThread = with(updatedThreadList.last()) {
            QandAThreadRow(rowType, threadItem, this.course, showDivider, true)
        }
        // Removing and re-adding gives the adapter a new row object, so the list diff sees the
        // last row as changed.
        updatedThreadList.removeAt(updatedThreadList.lastIndex)
        updatedThreadList.add(taggedLastThread)
        updatedThreadList.add(newUpsellRow)

        threadAdapter.submitList(updatedThreadList)
    }

    override fun onThreadsEmpty() {
        Toast.makeText(this, R.string.question_posted_unknown, Toast.LENGTH_LONG).show()
    }

    private fun shareQuestionLink(copyToClipboard: Boolean) {
        // The long link is built from the question's Firestore id, and the Dynamic Links service
        // shortens it asynchronously; nothing happens until its task succeeds or fails.
        val link = "https://www.qanda-site.example/question/${question.firebaseId}"
        Firebase.dynamicLinks.shortLinkAsync {
            this.link = Uri.parse(link)
            domainUriPrefix = "https://link.app.example"
            androidParameters { AndroidParametersInitializer.INSTANCE.invoke(this) }
            iosParameters("IOS_BUNDLE_ID") { IosParametersInitializer.INSTANCE.invoke(this) }
        }.addOnSuccessListener { dynamicLink ->
            if (copyToClipboard) {
                val shortLink = dynamicLink.shortLink.toString()
                val lessonText = question.questionText
                val clipBoard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The question text becomes the clip's label, and the short link is the copied
                // text.
                val clip = ClipData.newPlainText(lessonText, shortLink)
                clipBoard.setPrimaryClip(clip)
                Toast.makeText(this, R.string.course_link_copied, Toast.LENGTH_SHORT).show()
            } else {
                // The question text is wrapped in quotes before being placed into the share string
                // resource alongside the short link.
                val preview = "\"${question.questionText}\""
                val shareIntent = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText(getString(R.string.question_share_text, preview, dynamicLink.shortLink.toString()))
                    .intent

                // The share sheet is launched only if some installed activity can handle the
                // text/plain intent; otherwise the tap does nothing.
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent)
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                }
            }
        }.addOnFailureListener(ThreadLoadFailureListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.qanda_options, menu)
        MenuIcons.setIcon(menu!!, R.id.copy_link, IoniconsIcons.ion_link, this)
        MenuIcons.setIcon(menu, R.id.add_to_playlist, MaterialCommunityIcons.mdi_playlist_plus, this)
        MenuIcons.setIcon(menu, R.id.share, IoniconsIcons.ion_android_share_alt, this)
        return true
    }

    /**
     * Each handled item returns true to consume the event, and unknown ids fall through to the
     * superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        R.id.add_to_playlist -> {
            addToPlaylistDialog.dialog.show()
            true
        }
        R.id.copy_link -> {
            shareQuestionLink(true)
            true
        }
        R.id.share -> {
            shareQuestionLink(false)
            true
        }
        else -> super.onOptionsItemSelected(menuItem)
    }

    override fun finish() {
        super.finish()
        // The close animation is applied on every finish, including the one triggered by the Up
        // button.
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        // Every activity launched for a result, such as the replies screen, gets this slide
        // transition.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Came back from viewing replies
        if (resultCode == QandARepliesActivity.RESULT_THREAD_ITEM_VIEWED) {
            val viewedThreadItem = IntentCompat.getParcelableExtra(data!!, "qa_thread_item", QandAThreadItem::class.java)!!
            val currentRows = threadAdapter.currentList.toMutableList()
            // Only the first row whose item id matches is replaced, and the list is resubmitted
            // unchanged if none matches.
            for (i in 0..currentRows.lastIndex) {
                if (currentRows[i].threadItem.id == viewedThreadItem.id) {
                    // The replacement row is always a plain thread-item row; its margin is on
                    // except for the last row, so for 3 rows index 2 gets false and index 0 gets
                    // true.
                    val replacementRow = QandAThreadRow(
                        rowType = QandAThreadRow.RowType.QANDA_THREAD_ITEM,
                        threadItem = viewedThreadItem,
                        showDivider = true,
                        showMargin = i < currentRows.size - 1
                    )
                    currentRows[i] = replacementRow
                    break
                }
            }
            threadAdapter.submitList(currentRows)
            return
        }
    }

    override fun onDestroy() {
        // Releases every cached player, including any left paused off screen.
        for (key in playerMap.keys) {
            playerMap[key]?.release()
        }
        // Detaches the dialog and launcher from this activity, so shared listeners and helpers no
        // longer refer to it after destruction.
        LessonStore.playlistListeners.remove(addToPlaylistDialog)
        addToPlaylistDialog.activity = null
        contentOpener.activity = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (isFullscreen) {
            exitFullscreen()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reverses attachPlayerToView: bars, action bar, visibility and orientation are restored, and
     * playback moves back to the saved list view; player must already have been set by
     * attachPlayerToView.
     */
    fun exitFullscreen() {
        isFullscreen = false
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val fullscreenView = binding.rootView
        val insetsController = WindowCompat.getInsetsController(window, fullscreenView)
        insetsController.show(WindowInsetsCompat.Type.systemBars())
        supportActionBar!!.show()
        binding.videoPlayerView.visibility = View.GONE
        binding.videoContainer.visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StyledPlayerView.switchTargetView(player!!, binding.videoPlayerView, playerView)
    }
}
