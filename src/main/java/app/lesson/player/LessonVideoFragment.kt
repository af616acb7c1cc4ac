/*
 * Shows one lesson's video page: it builds the view binding by hand, creates an ExoPlayer that it
 * shares with LessonVideoFragmentPresenter, and then either loads the video, merged with a WebVTT
 * caption track when one exists, or shows a premium overlay when the lesson is premium and the
 * user isn't. onViewCreated fills in the name, tags, counts, like icon, parent-lesson link and
 * click listeners from the lesson that LessonActivity holds. A speed picked in PlaybackSpeedDialog
 * goes to the player, and the player's parameter callback writes it back to preferences and to the
 * dialog. Watch progress is saved on pause and on the close-system-dialogs broadcast, whose
 * receiver is registered only between onResume and onPause.
 */
package app.lesson.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import coil.load
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.tasks.Task
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.joanzapata.iconify.widget.IconTextView
import com.bellevik.techcareergrowth.learning.LessonActivity
import com.bellevik.techcareergrowth.models.Lesson
import app.content.LessonLauncher
import app.content.UpsellDialog
import app.course.download.UserPrefs
import com.bellevik.techcareergrowth.databinding.LessonVideoBinding
import app.deeplink.DeepLinkRouter
import app.deeplink.MarkdownRenderer
import app.learning.LessonStore
import app.player.PlaybackSpeedDialog
import app.playlists.PlaylistPickerDialog
import app.coroutines.internal.format
import common.PlaybackSpeedDialogClickListener
import curriculum.CourseClickListener
import curriculum.NavigationClickListener

/**
 * The fragment is itself the player listener, the speed-dialog listener and the markdown link
 * listener, so the callbacks at the end of the class run on the main player built in
 * onViewCreated.
 */
class LessonVideoFragment : Fragment(),
    Player.Listener,
    PlaybackSpeedDialog.PlaybackSpeedChangeListener,
    MarkdownRenderer.OnLinkClickListener {

    /**
     * Assigned in onCreateView, and every later use unwraps it with !!, so no method here may run
     * before the view exists.
     */
    @JvmField var binding: LessonVideoBinding? = null

    lateinit var lesson: Lesson
    private lateinit var playingNotifier: LessonPlayingNotifier
    lateinit var playbackSpeedDialog: PlaybackSpeedDialog
    lateinit var premiumDialog: UpsellDialog
    lateinit var preferencesManager: UserPrefs
    private lateinit var contentOpener: LessonLauncher
    lateinit var addToPlaylistDialog: PlaylistPickerDialog

    private lateinit var videoSummaryViewBinder: LessonSummaryBinder
    private lateinit var videoPlayerViewBinder: LessonVideoFragmentPresenter

    lateinit var player: ExoPlayer
    /**
     * Despite its name, this holds the user's premium flag as of the last bind; onResume compares
     * it with the current flag to decide whether to rebind.
     */
    private var isLiked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.fade)
        enterTransition = transition
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(2131558625, container, false)

        // The result is discarded; the lookup only makes a missing view fail early here rather
        // than later.
        ViewBindings.findChildViewById<LinearLayout>(root, 2131361961) ?: missingView(root, 2131361961)
        val editorsChoiceView = ViewBindings.findChildViewById<LinearLayout>(root, 2131362048) ?: missingView(root, 2131362048)
        val iconTextView = ViewBindings.findChildViewById<IconTextView>(root, 2131362081) ?: missingView(root, 2131362081)
        val playerIconTextView = ViewBindings.findChildViewById<IconTextView>(root, 2131362156) ?: missingView(root, 2131362156)
        val secondaryPlayerButton = ViewBindings.findChildViewById<View>(root, 2131362157) ?: missingView(root, 2131362157)
        val secondaryPlayerContainer = ViewBindings.findChildViewById<FrameLayout>(root, 2131362158) ?: missingView(root, 2131362158)
        val secondaryPlayerView = ViewBindings.findChildViewById<StyledPlayerView>(root, 2131362159) ?: missingView(root, 2131362159)
        val lessonDisplayName = ViewBindings.findChildViewById<TextView>(root, 2131362212) ?: missingView(root, 2131362212)
        val icLike = ViewBindings.findChildViewById<IconTextView>(root, 2131362215) ?: missingView(root, 2131362215)
        val jobChangersContainerView = ViewBindings.findChildViewById<LinearLayout>(root, 2131362216) ?: missingView(root, 2131362216)
        val likeAndViewLayout = ViewBindings.findChildViewById<LinearLayout>(root, 2131362305) ?: missingView(root, 2131362305)
        val numLikesText = ViewBindings.findChildViewById<TextView>(root, 2131362325) ?: missingView(root, 2131362325)
        val numViewsText = ViewBindings.findChildViewById<TextView>(root, 2131362327) ?: missingView(root, 2131362327)
        val parentVideoContainer = ViewBindings.findChildViewById<LinearLayout>(root, 2131362355) ?: missingView(root, 2131362355)
        ViewBindings.findChildViewById<View>(root, 2131362356) ?: missingView(root, 2131362356)
        val premiumOverlay = ViewBindings.findChildViewById<FrameLayout>(root, 2131362362) ?: missingView(root, 2131362362)
        val descriptionText = ViewBindings.findChildViewById<LinearLayout>(root, 2131362367) ?: missingView(root, 2131362367)
        val descriptionChevron = ViewBindings.findChildViewById<LinearLayout>(root, 2131362430) ?: missingView(root, 2131362430)
        val chevronText = ViewBindings.findChildViewById<LinearLayout>(root, 2131362472) ?: missingView(root, 2131362472)
        val videoActionButton = ViewBindings.findChildViewById<View>(root, 2131362525) ?: missingView(root, 2131362525)
        ViewBindings.findChildViewById<View>(root, 2131362526) ?: missingView(root, 2131362526)
        val videoActionLayout = ViewBindings.findChildViewById<LinearLayout>(root, 2131362527) ?: missingView(root, 2131362527)
        val videoActionTitle = ViewBindings.findChildViewById<TextView>(root, 2131362528) ?: missingView(root, 2131362528)
        val videoActionSubtitle = ViewBindings.findChildViewById<TextView>(root, 2131362529) ?: missingView(root, 2131362529)
        val videoActionRow = ViewBindings.findChildViewById<LinearLayout>(root, 2131362530) ?: missingView(root, 2131362530)
        val videoActionFooter = ViewBindings.findChildViewById<LinearLayout>(root, 2131362531) ?: missingView(root, 2131362531)
        ViewBindings.findChildViewById<View>(root, 2131362552) ?: missingView(root, 2131362552)
        val tagsChipGroup = ViewBindings.findChildViewById<ChipGroup>(root, 2131362553) ?: missingView(root, 2131362553)
        val infoText = ViewBindings.findChildViewById<TextView>(root, 2131362602) ?: missingView(root, 2131362602)
        val youtubePlayerView = ViewBindings.findChildViewById<FrameLayout>(root, 2131362617) ?: missingView(root, 2131362617)
        val videoLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362619) ?: missingView(root, 2131362619)
        val videoThumbnail = ViewBindings.findChildViewById<ImageView>(root, 2131362620) ?: missingView(root, 2131362620)
        val mainPlayerView = ViewBindings.findChildViewById<StyledPlayerView>(root, 2131362621) ?: missingView(root, 2131362621)

        // Assumes the inflated root is a FrameLayout; it is passed twice to the binding, once as
        // the first argument and once as the last.
        val rootLayout = root as FrameLayout
        binding = LessonVideoBinding(
            rootLayout, editorsChoiceView, iconTextView, playerIconTextView,
            secondaryPlayerButton, secondaryPlayerContainer, secondaryPlayerView, lessonDisplayName, icLike,
            jobChangersContainerView, likeAndViewLayout, numLikesText, numViewsText, parentVideoContainer,
            premiumOverlay, descriptionText, descriptionChevron, chevronText,
            videoActionButton, videoActionLayout, videoActionTitle, videoActionSubtitle,
            videoActionRow, videoActionFooter, tagsChipGroup, infoText,
            youtubePlayerView, videoLayout, videoThumbnail, mainPlayerView,
            rootLayout
        )
        return rootLayout
    }

    /**
     * Returning Nothing lets each lookup above end in an elvis branch, and the message carries the
     * resource name instead of the raw id.
     */
    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // isLiked is seeded from the premium flag here, so that onResume only rebinds when that
        // flag has since changed.
        preferencesManager = UserPrefs.getInstance(view.context)
        isLiked = preferencesManager.isPremium

        // The fragment must be hosted by LessonActivity; any other host fails this cast.
        val activity = requireActivity() as LessonActivity
        lesson = activity.getCurrentLesson()
        binding!!.lessonDisplayName.text = lesson.name

        contentOpener = LessonLauncher(activity)
        premiumDialog = UpsellDialog(activity)

        playbackSpeedDialog = PlaybackSpeedDialog(
            requireView().context,
            this
        )

        // The same track selector goes to the player and the presenter, which switches the
        // captions renderer through it.
        val trackSelector = DefaultTrackSelector(requireContext())

        // The listener is attached before any media is set, so state and parameter changes from
        // the first prepare already reach this fragment.
        player = ExoPlayer.Builder(activity)
            .setTrackSelector(trackSelector)
            .build()
        player.addListener(this)

        videoPlayerViewBinder = LessonVideoFragmentPresenter(
            requireActivity() as LessonActivity,
            binding!!, lesson,
            player,
            trackSelector)

        // Must run after the presenter is built, because the non-premium branch of updateVideoView
        // reads videoPlayerViewBinder.
        updateVideoView()

        val parentLessonHolder = LessonViewHolder(binding!!.parentVideoContainer)
        // Lessons that belong to a longer video link back to it
        if (lesson.parentVideoId.isNotEmpty()) {
            val task: Task<DocumentSnapshot> = FirebaseFirestore.getInstance()
                .collection("lessons")
                .document(lesson.parentVideoId)
                .get()
            val onParentLessonLoaded = ParentLessonLoadedCallback(
                preferencesManager,
                parentLessonHolder,
                player,
                contentOpener
            )
            // Only a success listener is added, so a failed fetch leaves the parent-lesson
            // container as the layout defines it.
            task.addOnSuccessListener(ParentLessonSuccessAdapter(onParentLessonLoaded))
        }

        videoSummaryViewBinder = LessonSummaryBinder(
            binding!!,
            lesson,
            premiumDialog
        )
        // Receives the premium flag snapshot that onResume later compares against.
        videoSummaryViewBinder.bindSummary(isLiked, this)

        playingNotifier = LessonPlayingNotifier(view.context)

        // One chip per tag, in list order; duplicate tags give duplicate chips, and an empty list
        // adds none.
        for (tag in lesson.tags) {
            val chip = layoutInflater.inflate(2131558620, null, false) as Chip
            chip.text = tag
            chip.setOnClickListener(
                LessonTagClickListener(
                    this,
                    tag
                )
            )
            binding!!.tagsChipGroup.addView(chip)
        }

        // Exactly one view uses a fixed string; any other count, including 0, goes through the
        // formatted string, e.g. 1200 views passes format(1200).
        if (lesson.numViews == 1) {
            binding!!.numViewsText.setText(2131952099)
        } else {
            binding!!.numViewsText.text = resources.getString(
                2131952273,
                format(lesson.numViews)
            )
        }

        // The icon text and colour depend only on whether the current user's id appears in
        // likingUserIds.
        if (lesson.likingUserIds.contains(preferencesManager.userId)) {
            binding!!.icLike.setText(2131951895)
            binding!!.icLike.setTextColor(ContextCompat.getColor(requireContext(), 2131100454))
        } else {
            binding!!.icLike.setText(2131951896)
            binding!!.icLike.setTextColor(ContextCompat.getColor(requireContext(), 2131100473))
        }
        updateLikesText()

        binding!!.jobChangersContainerView.setOnClickListener(
            CourseClickListener(
                this,
                1
            )
        )

        // Only ever made visible here; for other lessons the view keeps whatever visibility the
        // layout gives it.
        if (lesson.isEditorsChoice) {
            binding!!.editorsChoiceView.visibility = View.VISIBLE
        }

        addToPlaylistDialog = PlaylistPickerDialog(activity, lesson.firebaseId)

        val lessonActivity = requireActivity() as LessonActivity

        binding!!.chevronText.setOnClickListener(
            NavigationClickListener(
                1,
                this
            )
        )
        binding!!.descriptionText.setOnClickListener(
            PlaybackSpeedDialogClickListener(
                this,
                1
            )
        )
        binding!!.descriptionChevron.setOnClickListener(
            AddToPlaylistClickListener(
                this
            )
        )
        // Without a playlist in the activity the row is hidden and gets no click listener.
        if (lessonActivity.playlist == null) {
            binding!!.likeAndViewLayout.visibility = View.GONE
        } else {
            binding!!.likeAndViewLayout.setOnClickListener(
                LessonActivityClickListener(
                    lessonActivity
                )
            )
        }
    }

    /**
     * Same rule as the views count: one like uses a fixed string, otherwise the size is formatted,
     * e.g. 0 likes gives the formatted string with format(0).
     */
    fun updateLikesText() {
        if (lesson.likingUserIds.size == 1) {
            binding!!.numLikesText.setText(2131952091)
        } else {
            binding!!.numLikesText.text = resources.getString(
                2131952267,
                format(lesson.likingUserIds.size)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Shown on every resume; it isn't cancelled in onPause, only in onDestroyView.
        playingNotifier.showLessonPlayingNotification(lesson.name)

        val isPremiumUser = preferencesManager.isPremium
        // If the user's premium status changed while the page was away, the video area and summary
        // are rebuilt to match.
        if (isPremiumUser != isLiked) {
            isLiked = isPremiumUser
            updateVideoView()
            videoSummaryViewBinder.bindSummary(isLiked, this)
        }

        // Registered here and unregistered in onPause, so each unregister has a matching
        // registration; unregistering a receiver that is not registered throws.
        ContextCompat.registerReceiver(
            requireActivity(),
            closeSystemDialogsReceiver,
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Called from onViewCreated and again from onResume; each call in the playable branch replaces
     * the player's media and prepares it afresh.
     */
    private fun updateVideoView() {
        // A premium lesson for a non-premium user gets only the thumbnail and a clickable overlay;
        // no media is set on the player.
        if (lesson.isPremium && !preferencesManager.isPremium) {
            binding!!.videoThumbnail.load(lesson.thumbnailUrl)
            binding!!.premiumOverlay.setOnClickListener(
                PremiumDialogClickListener(
                    this
                )
            )
            binding!!.premiumOverlay.visibility = View.VISIBLE
            binding!!.youtubePlayerView.visibility = View.GONE
        } else {
            binding!!.premiumOverlay.visibility = View.GONE
            binding!!.youtubePlayerView.visibility = View.VISIBLE

            val viewBinder = videoPlayerViewBinder
            val videoLesson = viewBinder.lesson
            // With no caption URL the video is loaded directly from its URI, and the plain
            // controller-sync listeners are used.
            if (videoLesson.captionsUrl.isBlank()) {
                viewBinder.player!!.setMediaItem(MediaItem.fromUri(videoLesson.videoUrl))
                viewBinder.player!!.prepare()
                viewBinder.binding!!.playerView.setControllerVisibilityListener(
                    ControllerVisibilityInlineSync(viewBinder)
                )
                viewBinder.binding!!.fullscreenPlayerView.setControllerVisibilityListener(
                    ControllerVisibilityFullscreenSync(viewBinder)
                )
                viewBinder.setUpPlayer()
            } else {
                // Both the video and caption sources share this HTTP factory, so both requests
                // carry the same user agent.
                val dataSourceFactory = DefaultHttpDataSource.Factory()
                dataSourceFactory.setUserAgent(
                    Util.getUserAgent(viewBinder.activity!!, viewBinder.activity!!.getString(2131951654))
                )

                // Captions come as a separate WebVTT track that is merged with the video
                val captions = MediaItem.SubtitleConfiguration.Builder(Uri.parse(videoLesson.captionsUrl))
                    .setMimeType(MimeTypes.TEXT_VTT)
                    .setLanguage("en")
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                    .build()
                // TIME_UNSET is passed as the caption duration so the sample isn't tied to a fixed
                // length.
                val captionsSource = SingleSampleMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(captions, C.TIME_UNSET)
                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoLesson.videoUrl))
                // The merged source presents video and caption tracks as one timeline, which the
                // track buttons below switch between.
                val mergedSource = MergingMediaSource(videoSource, captionsSource)

                viewBinder.player!!.setMediaSource(mergedSource)
                viewBinder.player!!.prepare()
                viewBinder.binding!!.playerView.setControllerVisibilityListener(
                    ControllerVisibilityInlinePairSync(viewBinder)
                )
                viewBinder.binding!!.fullscreenPlayerView.setControllerVisibilityListener(
                    ControllerVisibilityFullscreenPairSync(viewBinder)
                )
                // Track toggle buttons are wired only in the captions branch, since only here is
                // there a second track.
                viewBinder.binding!!.inlineVideoTrackButton.setOnClickListener(
                    ToggleTrackButtonListener(viewBinder)
                )
                viewBinder.binding!!.fullscreenVideoTrackButton.setOnClickListener(
                    ToggleTrackClickListener(viewBinder)
                )
                viewBinder.setUpPlayer()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume.
        requireActivity().unregisterReceiver(closeSystemDialogsReceiver)

        // Progress is saved on every pause, so leaving the page or the app keeps the position.
        savePlaybackPosition()
    }

    override fun onDestroyView() {
        // A page replaced in fullscreen (auto-advance) leaves fullscreen first, as back would, so
        // the next page starts inline and back is not left to this page's presenter.
        if (videoPlayerViewBinder.binding!!.fullscreenPlayerView.visibility == View.VISIBLE) {
            videoPlayerViewBinder.exitFullscreen()
        }
        // Read before release, because the player is unusable afterwards.
        val speed: Float = player.playbackParameters.speed
        preferencesManager.setVideoPlaybackSpeed(speed)
        player.removeListener(this)
        player.release()
        // These helpers hold the activity or dialog; clearing them means none of them reaches the
        // activity once the view is gone.
        contentOpener.activity = null
        premiumDialog.dialog = null

        // The presenter's own fields are cleared as well, so its later callbacks find null instead
        // of a released player and binding.
        val viewBinder = videoPlayerViewBinder
        viewBinder.player?.release()
        viewBinder.activity = null
        viewBinder.binding = null
        viewBinder.player = null

        // Cancels notification 421 through the notifier's context.
        NotificationManagerCompat.from(playingNotifier.context).cancel(421)
        // Removes the dialog from LessonStore's shared listener list; it was registered outside
        // this fragment.
        LessonStore.playlistListeners.remove(addToPlaylistDialog)

        addToPlaylistDialog.activity = null

        super.onDestroyView()
    }

    /**
     * Called from onPause and from the broadcast receiver, so it may run several times per visit,
     * each time writing the current position.
     */
    private fun savePlaybackPosition() {
        val currentPosition = player.currentPosition
        // Worked example: with a 60000 ms duration, position 54000 leaves 6000 and is saved, while
        // 56000 leaves 4000 and is not. An unknown duration (TIME_UNSET) gives a large negative
        // diff, so nothing is saved.
        val diff = player.duration - currentPosition
        // Progress is only kept while at least 5 seconds of the video remain
        if (diff >= 5000) {
            preferencesManager.saveWatchProgress(
                lesson,
                currentPosition
            )
        }
    }

    /**
     * Created with the fragment, so the same instance is registered and unregistered on every
     * resume and pause.
     */
    private val closeSystemDialogsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            savePlaybackPosition()
        }
    }

    /**
     * Auto-advance is off unless the preference is set; the next lesson is left for LessonActivity
     * to load, and that replaces this page and runs onDestroyView.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            val autoAdvanceVideo: Boolean =
                preferencesManager.prefs.getBoolean("VIDEO_AUTO_ADVANCE_ENABLED", false)
            if (autoAdvanceVideo) {
                (requireActivity() as LessonActivity).moveToNextLesson()
            }
        }
    }

    /**
     * Runs after any speed change, including one from onPlaybackSpeedChanged below, which keeps
     * preferences and the dialog's selection in step with the player.
     */
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        val newSpeed: Float = playbackParameters.speed
        preferencesManager.setVideoPlaybackSpeed(newSpeed)
        playbackSpeedDialog.adapter.setSpeed(newSpeed)
    }

    /**
     * Only forwards the speed to the player; saving it and updating the dialog happen in
     * onPlaybackParametersChanged.
     */
    override fun onPlaybackSpeedChanged(newSpeed: Float) {
        player.setPlaybackSpeed(newSpeed)
    }

    /**
     * Playback is paused before routing, so the video doesn't keep playing behind whatever the
     * link opens.
     */
    override fun onLinkClick(link: String) {
        player.pause()
        val lessonActivity = requireActivity()
        DeepLinkRouter.openLink(
            lessonActivity,
            contentOpener,
            link
        )
    }
}
