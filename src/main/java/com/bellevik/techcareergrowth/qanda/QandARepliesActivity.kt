/*
 * Reads a lesson and one thread item from the intent, then lists the item and its replies with
 * QandAThreadAdapter. The composer binder posts replies whose parent is this item.
 * onThreadItemReady appends each posted reply to the adapter and to threadItem.replies, so finish
 * can return the updated item. Video rows get players from playerMap, one per item id, and only
 * one plays at a time. attachPlayerToView moves a player into the full-screen view, and
 * exitFullscreen or back moves it back to its row. onDestroy releases every player.
 */
package com.bellevik.techcareergrowth.qanda

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.courses.CourseDetailsActivity
import com.bellevik.techcareergrowth.databinding.CommentBinding
import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.Lesson
import com.bellevik.techcareergrowth.models.QandAThreadItem

import app.course.download.UserPrefs
import app.content.LessonLauncher
import app.deeplink.DeepLinkRouter
import app.qanda.ui.RepliesPlayerVisibilityListener
import app.qanda.ui.RepliesExitFullscreenClickListener

/**
 * The replies of one Q&A thread item: the item itself on top, its replies under it, and the
 * composer, which posts new replies to the item. Closing the screen hands the item, with its
 * current replies and likes, back to the thread screen under result code 69.
 */
class QandARepliesActivity : AppCompatActivity(),
    QandAThreadAdapter.ThreadActionListener,
    QandAQuestionBinder.ThreadItemListener {

    companion object {
        /**
         * The code that finish passes to setResult with the updated item.
         */
        const val RESULT_THREAD_ITEM_VIEWED = 69
    }

    lateinit var binding: CommentBinding

    private lateinit var preferencesManager: UserPrefs
    private lateinit var contentOpener: LessonLauncher
    private lateinit var composerViewBinder: QandAQuestionBinder
    private lateinit var question: Lesson
    private lateinit var threadItem: QandAThreadItem
    private lateinit var repliesAdapter: QandAThreadAdapter

    /**
     * Set by attachPlayerToView and cleared by exitFullscreen. Back presses read it to leave full
     * screen before leaving the screen.
     */
    private var isFullscreen = false
    /**
     * Holds the player that last started playing or was last moved to full screen. Play-tracking
     * and full screen both write it.
     */
    private var player: ExoPlayer? = null
    /**
     * Holds the row's view the player showed in before full screen; exitFullscreen moves the
     * player back into it.
     */
    private var playerView: StyledPlayerView? = null
    /**
     * Maps an item id to its player, so rebinding a row reuses the player instead of building a
     * new one.
     */
    private val playerMap = mutableMapOf<String, ExoPlayer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        preferencesManager = UserPrefs.getInstance(this)
        contentOpener = LessonLauncher(this)
        // Both extras are required. A missing one throws here, before any view is bound.
        question = IntentCompat.getParcelableExtra(intent, "lesson", Lesson::class.java)!!
        threadItem = IntentCompat.getParcelableExtra(intent, "qa_thread_item", QandAThreadItem::class.java)!!

        binding.retryButton.setOnClickListener(RepliesExitFullscreenClickListener(this))
        binding.videoPlayerView.setControllerVisibilityListener(RepliesPlayerVisibilityListener(this))

        // Replies to this screen's item carry its id as their parent.
        composerViewBinder = QandAQuestionBinder(preferencesManager, this, question, threadItem.id, 0)

        repliesAdapter = QandAThreadAdapter(preferencesManager, question.askerId, false, this)
        binding.recyclerView.adapter = repliesAdapter
        // The rows are built once from the intent's item. Later replies are added through the
        // adapter, not by rebuilding the list.
        repliesAdapter.submitList(buildRows())
    }

    override fun onResume() {
        super.onResume()

        // The composer is bound again on every resume, not only on create.
        composerViewBinder.bind(this, binding)
    }

    /**
     * The item first, then its replies, joined by connectors like the thread's rows.
     */
    private fun buildRows(): List<QandAThreadRow> {
        // The item comes first, then its replies. For an item with 2 replies the rows are: row 0
        // with divider false and margin true, row 1 with both true, and row 2 with divider true
        // and margin false.
        val items = listOf(threadItem) + threadItem.replies
        return items.mapIndexed { index, item ->
            QandAThreadRow(
                QandAThreadRow.RowType.QANDA_THREAD_ITEM,
                threadItem = item,
                showDivider = index > 0,
                showMargin = index < items.size - 1
            )
        }
    }

    override fun onThreadItemReady(threadItem: QandAThreadItem) {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new View stands in, so the call needs no null check on
        // currentFocus.
        inputManager.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)

        // The reply is added both to the item kept for finish and to the adapter, because the two
        // lists are updated separately.
        this.threadItem.replies = this.threadItem.replies + threadItem
        repliesAdapter.addThreadItem(threadItem)
        // Scrolls to the last row, where the new reply was just added.
        binding.recyclerView.scrollToPosition(repliesAdapter.itemCount - 1)

        Toast.makeText(this, R.string.question_posted, Toast.LENGTH_LONG).show()
    }

    override fun onThreadItemPositionClicked(position: Int, threadItem: QandAThreadItem) {
        // The like was already toggled on the item; this stores it.
        QandALikes.toggleLike(threadItem, preferencesManager.userId)
    }

    override fun onThreadItemClicked(threadItem: QandAThreadItem) {
        // Replies are shown one level deep, so a reply has no screen of its own.
    }

    override fun onCourseUpsellClicked(course: Course) {
        val intent = Intent(this, CourseDetailsActivity::class.java)
        intent.putExtra("courseId", course.id)
        startActivity(intent)
    }

    override fun onLinkClick(link: String) {
        DeepLinkRouter.openLink(this, contentOpener, link)
    }

    override fun createPlayer(threadItem: QandAThreadItem): ExoPlayer {
        // One player per item id, reused when a row is bound again; all are released in onDestroy.
        return playerMap.getOrPut(threadItem.id) {
            val newPlayer = ExoPlayer.Builder(this).build()
            newPlayer.setMediaItem(MediaItem.fromUri(threadItem.videoUrl))
            newPlayer.prepare()
            // Uses the speed saved under KEY_VIDEO_PLAYBACK_SPEED, or 1.0 when none is stored.
            newPlayer.setPlaybackSpeed(preferencesManager.prefs.getFloat("KEY_VIDEO_PLAYBACK_SPEED", 1.0f))
            // Only one video plays at a time: starting one pauses the one that played before.
            newPlayer.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Only a player starting to play takes over. A pause, or the current player
                    // starting again, changes nothing.
                    if (isPlaying && player != newPlayer) {
                        player?.pause()
                        player = newPlayer
                    }
                }
            })
            newPlayer
        }
    }

    override fun attachPlayerToView(player: ExoPlayer, playerView: StyledPlayerView) {
        isFullscreen = true
        this.player = player
        this.playerView = playerView

        supportActionBar!!.hide()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowCompat.getInsetsController(window, binding.rootView)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        binding.videoPlayerView.visibility = View.VISIBLE
        binding.videoContainer.visibility = View.VISIBLE
        // Moves the player's output from the row's view to the full-screen view without rebuilding
        // the player, so playback keeps its position.
        StyledPlayerView.switchTargetView(player, playerView, binding.videoPlayerView)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun exitFullscreen() {
        isFullscreen = false
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val insetsController = WindowCompat.getInsetsController(window, binding.rootView)
        insetsController.show(WindowInsetsCompat.Type.systemBars())
        supportActionBar!!.show()
        binding.videoPlayerView.visibility = View.GONE
        binding.videoContainer.visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // player was set by attachPlayerToView. exitFullscreen assumes that call happened first,
        // or this throws.
        StyledPlayerView.switchTargetView(player!!, binding.videoPlayerView, playerView)
    }

    override fun onBackPressed() {
        if (isFullscreen) {
            exitFullscreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        // The result is set before super.finish(), so it reaches the thread screen on every exit
        // that goes through finish: up, back and programmatic.
        setResult(RESULT_THREAD_ITEM_VIEWED, Intent().putExtra("qa_thread_item", threadItem))
        super.finish()
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit)
    }

    override fun onDestroy() {
        // Releases every player ever created here, including ones whose rows have scrolled away.
        for (activePlayer in playerMap.values) {
            activePlayer.release()
        }
        // Clears the launcher's reference to this activity once the screen is destroyed.
        contentOpener.activity = null
        super.onDestroy()
    }
}
