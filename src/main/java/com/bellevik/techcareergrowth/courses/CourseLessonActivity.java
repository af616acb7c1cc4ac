/*
 * Shows one lesson of a course with a video player, a completion checkbox, previous and next
 * buttons, likes and a speed control, and moves through the course's lesson list by index.
 * onCreate looks up each required child view, builds the binding, loads the course from
 * LessonStore and keeps a snapshot of its completed lesson ids, then calls loadCurrentLesson for
 * the index given in the intent. loadCurrentLesson records a view and an analytics event, builds a
 * fresh ExoPlayer and presenter, and wires every control; setUpVideoPlayer then shows either a
 * thumbnail upsell or playable video, with or without a WebVTT caption track. The player, lesson
 * and index fields are shared: auto-advance releases the player and bumps the index before
 * reloading, onResume rebinds when the premium flag changes, onDestroy saves the speed and tears
 * down, and finish sets a result when completions changed.
 */
package com.bellevik.techcareergrowth.courses;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MergingMediaSource;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import analytics.Analytics;
import analytics.AnalyticsEventBuilder;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.source.SingleSampleMediaSource;

import kotlin.collections.CollectionsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.LessonViewTracker;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.joanzapata.iconify.widget.IconTextView;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseLesson;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.R;

import app.learning.LessonStore;

import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.course.click.LessonCompletionCheckListener;
import app.course.click.LessonCompletionToggleListener;
import app.course.click.LessonLikeClickListener;
import app.course.click.NextLessonClickListener;
import app.course.click.PlaybackSpeedClickListener;
import app.course.click.PremiumLessonClickListener;
import app.course.click.SwitchClickListener;

import app.lesson.player.ControlsVisibilityListener;
import app.lesson.player.ProgressVisibilityListener;
import app.lesson.player.CourseLessonSummaryBinder;
import app.lesson.player.LessonPlayingNotifier;
import app.lesson.player.LessonVideoPresenter;
import app.lesson.player.QualityToggleClickListener;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.lesson.player.PrimaryControlsVisibilityListener;
import app.lesson.player.SecondaryControlsVisibilityListener;

import app.deeplink.DeepLinkRouter;
import app.deeplink.MarkdownRenderer;

import listeners.NavigationClickListener;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

import app.coroutines.internal.DurationFormatKt;

import app.course.download.UserPrefs;

import app.player.PlaybackSpeedDialog;

import app.content.LessonLauncher;
import app.content.UpsellDialog;

/**
 * As a Player.Listener it reacts to the end of playback and to speed changes; the other two
 * interfaces receive the speed chosen in PlaybackSpeedDialog and links clicked in rendered
 * markdown.
 */
public final class CourseLessonActivity extends AppCompatActivity implements
	Player.Listener,
	PlaybackSpeedDialog.PlaybackSpeedChangeListener, MarkdownRenderer.OnLinkClickListener
{
	/**
	 * Index used when the intent has no "courseLessonIndex" extra, so the course opens at its
	 * first lesson.
	 */
	public static final int DEFAULT_LESSON_INDEX = 0;

	/**
	 * Reassigned by every loadCurrentLesson call; loadCurrentLesson itself does not release the
	 * instance it replaces, so the auto-advance path releases it beforehand.
	 */
	public ExoPlayer player;
	public LessonLauncher contentOpener;
	public PlaybackSpeedDialog playbackSpeedDialog;
	public UpsellDialog premiumDialog;
	public CourseLessonSummaryBinder courseSummaryViewBinder;
	public LessonVideoPresenter courseVideoPlayerViewBinder;
	public LessonPlayingNotifier playingNotifier;
	/**
	 * Taken in onCreate before any toggling, as a new mutable list; finish compares it with the
	 * live completed ids to decide on the result code.
	 */
	public ArrayList originalCourseCompletionIds;
	public Course course;
	/**
	 * Ordered lesson list; courseLessonIndex points into it, and its first and last positions
	 * decide whether the previous and next buttons are enabled.
	 */
	public List<CourseLesson> courseLessons;
	public UserPrefs preferencesManager;
	/**
	 * Premium flag as last applied to the view; onResume compares the current preference against
	 * it to decide whether to rebind.
	 */
	public boolean isPremiumUser;
	/**
	 * Has to stay within 0 to courseLessons.size() - 1, because loadCurrentLesson indexes the list
	 * directly with it.
	 */
	public int courseLessonIndex;
	public boolean isFullscreen;
	public CourseLessonBinding binding;
	/**
	 * Lesson currently on screen; set in loadCurrentLesson and read by setUpVideoPlayer,
	 * updateLikesText and the dialogs receiver.
	 */
	public Lesson lesson;

	// Saves the watch progress when system dialogs are closed (e.g. the user leaves the app),
	// unless the video is within 5 seconds of its end
	public final BroadcastReceiver closeSystemDialogsReceiver = new BroadcastReceiver()
	{
		// Runs for each ACTION_CLOSE_SYSTEM_DIALOGS broadcast while the receiver is registered,
		// reading the player field, so it always acts on the player of the current lesson.
		@Override
		public final void onReceive (Context context, Intent intent)
		{
			CourseLessonActivity activity = CourseLessonActivity.this;
			long currTime = activity.player.getCurrentPosition();
			// Saves only when getDuration() exceeds getCurrentPosition() by at least 5000. For example, 60000 and 56000
			// differ by 4000, so nothing is saved.
			if (activity.player.getDuration() - currTime >= 5000L)
			{
				activity.preferencesManager.saveWatchProgress(activity.lesson, currTime);
			}
		}
	};

	/**
	 * Rebuilds all per-lesson state for courseLessons.get(courseLessonIndex). The lesson field is
	 * assigned before the presenter and setUpVideoPlayer read it, and the player is built before
	 * the presenter receives it, so the order of the blocks below matters.
	 */
	public final void loadCurrentLesson()
	{
		CourseLesson courseLesson = courseLessons.get(courseLessonIndex);
		// Shared Firestore collection reference held by LessonViewTracker; the lesson document is
		// addressed by the lesson's Firebase id.
		CollectionReference lessonsCollection = LessonViewTracker.lessonsCollection;
		UserPrefs userPrefs = UserPrefs.Companion.getInstance(this);
		// The numViews write is skipped whenever userPrefs.isEmployee() returns true.
		if (!userPrefs.isEmployee())
		{
			String firebaseId = courseLesson.getLesson().getFirebaseId();
			DocumentReference lessonDocument = lessonsCollection.document(firebaseId);
			// FieldValue.increment makes Firestore add 1 on the server, so two viewers at once
			// each count instead of one overwriting the other.
			lessonDocument.update("numViews", FieldValue.increment(1L));
		}

		// The analytics event is sent only for lessons that are not premium, or when userPrefs.isPremium()
		// is true. Locked premium lessons log nothing.
		if (!courseLesson.getLesson().isPremium || userPrefs.isPremium())
		{
			Analytics analytics = Analytics.getInstance(this);
			// A random UUID per call gives every view its own event id, so reopening the same
			// lesson logs a distinct event.
			String id = UUID.randomUUID().toString();
			String title = courseLesson.getName();
			// Integer division drops the milliseconds, so 1234567 ms becomes 1234 seconds.
			long timestamp = System.currentTimeMillis() / 1000L;
			AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
			// put takes the value first and the key name second, throughout this builder.
			builder.put(id, "id");
			builder.put(courseLesson.getId(), "contentId");
			builder.put("course_lesson", "contentType");
			builder.put(title, "contentName");
			builder.put(courseLesson.getLesson().isPremium, "isContentPremium");
			builder.put(userPrefs.getUserId(), "userId");
			builder.put(userPrefs.getMembership(), "membership");
			// The employee and test flags are sent as the strings "true" or "false", while
			// isContentPremium above is passed as a boolean.
			builder.put(String.valueOf(userPrefs.isEmployee()), "isEmployee");
			builder.put(String.valueOf(userPrefs.isTestUser()), "isTestUser");
			builder.put("android", "platform");
			builder.put(timestamp, "createdAt");
			analytics.logEvent("content_consumed", builder);
			analytics.flush();
		}

		lesson = courseLesson.getLesson();
		binding.courseLessonTitle.setText(courseLesson.getName());

		// onDestroy cancels notification id 421 through this notifier's context.
		playingNotifier.showLessonPlayingNotification(courseLesson.getName());
		// Recreated per lesson with this activity as its PlaybackSpeedChangeListener, so a chosen
		// speed arrives in onPlaybackSpeedChanged; onPlaybackParametersChanged later updates this
		// dialog's adapter.
		playbackSpeedDialog = new PlaybackSpeedDialog(this, this, 4);

		// Builds the player with the lesson's track selector
		DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
		ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
		playerBuilder.setTrackSelector(trackSelector);
		player = playerBuilder.build();
		// Registering the activity routes onPlaybackStateChanged and onPlaybackParametersChanged
		// of this player here; onDestroy removes it only from the player current at that time.
		player.addListener(this);

		// The presenter gets the same track selector the player was built with, so track choices
		// it makes apply to this player.
		courseVideoPlayerViewBinder = new LessonVideoPresenter(
			this,
			binding,
			lesson,
			player,
			trackSelector
		);

		courseSummaryViewBinder = new CourseLessonSummaryBinder(binding, courseLesson, premiumDialog);
		// Binds with the premium flag read in onCreate or last updated by onResume; onResume calls
		// this again whenever the flag changes.
		courseSummaryViewBinder.bindSummary(isPremiumUser, this);

		// Has to come after the presenter is constructed, since setUpVideoPlayer reads
		// courseVideoPlayerViewBinder.
		setUpVideoPlayer();

		// Completion checkbox
		CourseLessonBinding completionBinding = binding;
		Course currentCourse = course;
		// Same entry as courseLesson above, fetched again from the list by the same index.
		CourseLesson currentCourseLesson = courseLessons.get(courseLessonIndex);
		UserPrefs prefs = preferencesManager;
		UpsellDialog upsellDialog = premiumDialog;

		AppCompatCheckBox button = completionBinding.checkBox;
		// Detaching the listener first keeps the programmatic setChecked below from being
		// delivered to the listener attached for the previously shown lesson.
		button.setOnCheckedChangeListener(null);
		Lesson currentLesson = currentCourseLesson.getLesson();
		button.setChecked(currentCourse.getCourseLessonCompletionStatus(currentCourseLesson));
		// Skips the checkbox animation so the restored state shows at once when a lesson loads.
		button.jumpDrawablesToCurrentState();
		boolean isCompleted = currentCourse.getCourseLessonCompletionStatus(currentCourseLesson);

		Context context = completionBinding.container.getContext();
		TextView completionLabel = completionBinding.statusText;
		// Tint, label and label colour follow the completion state, using one colour for a
		// completed lesson and another for an open one.
		if (isCompleted)
		{
			button.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131099777)));
			completionLabel.setText(2131951708);
			completionLabel.setTextColor(ContextCompat.getColor(context, 2131099777));
		}
		else
		{
			button.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131100473)));
			completionLabel.setText(2131951904);
			completionLabel.setTextColor(ContextCompat.getColor(context, 2131100473));
		}

		boolean isPremium = currentLesson.isPremium;
		View completionRow = completionBinding.completionRow;
		// For a premium lesson while isPremium() is false, the checkbox ignores taps and the row opens the
		// upsell dialog. No check listener is attached, so the box cannot change state.
		if (isPremium && !prefs.isPremium())
		{
			button.setClickable(false);
			button.setFocusable(false);
			completionRow.setOnClickListener(new PremiumLessonClickListener(upsellDialog, currentCourseLesson));
		}
		else
		{
			completionRow.setOnClickListener(new LessonCompletionToggleListener(completionBinding, currentCourse, currentCourseLesson));
			button.setOnCheckedChangeListener(new LessonCompletionCheckListener(prefs, currentCourse, currentCourseLesson, completionBinding));
		}

		// The speed button opens the speed dialog through this listener, bound to the activity.
		PlaybackSpeedClickListener speedClickListener = new PlaybackSpeedClickListener(0, this);
		binding.speedButton.setOnClickListener(speedClickListener);

		// At the first lesson the previous button is disabled and dimmed to 25% opacity; a
		// listener left from an earlier lesson stays attached, but a disabled view delivers no
		// clicks.
		if (courseLessonIndex == 0)
		{
			binding.previousLessonButton.setEnabled(false);
			binding.previousLessonButton.setAlpha(0.25F);
		}
		else
		{
			binding.previousLessonButton.setEnabled(true);
			binding.previousLessonButton.setAlpha(1.0F);
			NavigationClickListener previousClickListener = new NavigationClickListener(this, 1);
			binding.previousLessonButton.setOnClickListener(previousClickListener);
		}

		// For a one-lesson course size() - 1 is 0, so both this branch and the previous one
		// disable their buttons.
		if (courseLessonIndex == courseLessons.size() - 1)
		{
			binding.nextLessonButton.setEnabled(false);
			binding.nextLessonButton.setAlpha(0.25F);
		}
		else
		{
			binding.nextLessonButton.setEnabled(true);
			binding.nextLessonButton.setAlpha(1.0F);
			NextLessonClickListener nextClickListener = new NextLessonClickListener(this);
			binding.nextLessonButton.setOnClickListener(nextClickListener);
		}

		// The like state is per user: the id stored in preferences is looked up in the lesson's
		// liking user ids.
		List<String> likingUserIds = lesson.getLikingUserIds();
		int likeColor;
		// The like label and its colour depend on whether getUserId() appears in the lesson's liking user
		// ids.
		if (likingUserIds.contains(preferencesManager.getUserId()))
		{
			binding.likeIcon.setText(2131951895);
			likeColor = 2131100454;
		}
		else
		{
			binding.likeIcon.setText(2131951896);
			likeColor = 2131100473;
		}

		int color = ContextCompat.getColor(this, likeColor);
		binding.likeIcon.setTextColor(color);

		// Runs after the icon is set so the count text matches the same liking list.
		updateLikesText();
		// The listener gets the activity, so it can reach the lesson and call updateLikesText
		// after a change.
		LessonLikeClickListener likeClickListener = new LessonLikeClickListener(this);
		binding.likeButton.setOnClickListener(likeClickListener);
	}

	/**
	 * Either shows a thumbnail (premium lesson while isPremium() is false) or loads the video into the
	 * player. onResume calls it again when isPremium() changes.
	 */
	public final void setUpVideoPlayer()
	{
		// Only a premium lesson viewed while isPremium() is false takes the thumbnail path; every
		// other case falls through to playback.
		if (lesson.isPremium)
		{
			if (!preferencesManager.isPremium())
			{
				// Non-premium users only see the thumbnail of a premium lesson
				ImageView video = binding.videoThumbnail;
				// Coil loads the thumbnail URL asynchronously into the ImageView given as the
				// request target.
				String thumbnailUrl = lesson.getThumbnailUrl();
				ImageLoader imageLoader = Coil.imageLoader(video.getContext());
				Context context = video.getContext();
				ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
				requestBuilder.data(thumbnailUrl);
				requestBuilder.target(video);
				imageLoader.enqueue(requestBuilder.build());

				SwitchClickListener thumbnailClickListener = new SwitchClickListener(this, 0);
				binding.premiumUpsellLayout.setOnClickListener(thumbnailClickListener);
				// Upsell layout shown and video container hidden; the return leaves the player
				// with no media set.
				binding.premiumUpsellLayout.setVisibility(View.VISIBLE);
				binding.videoContainer.setVisibility(View.GONE);
				return;
			}
		}

		// Undoes the thumbnail state, which matters when onResume re-runs this after isPremium() has
		// changed.
		binding.premiumUpsellLayout.setVisibility(View.GONE);
		binding.videoContainer.setVisibility(View.VISIBLE);

		// The presenter's lesson is the one passed to it in loadCurrentLesson, so it matches the
		// lesson field.
		LessonVideoPresenter videoBinder = courseVideoPlayerViewBinder;
		Lesson videoLesson = videoBinder.lesson;
		// When StringsKt.isBlank returns true for the captions URL, the video plays with no subtitle source
		// and uses the plain control listeners.
		if (kotlin.text.StringsKt.isBlank(videoLesson.getCaptionsUrl()))
		{
			// Without captions a plain MediaItem from the URL is enough; the player picks the
			// media source itself.
			MediaItem mediaItem = MediaItem.fromUri(videoLesson.getVideoUrl());
			videoBinder.player.setMediaItem(mediaItem);
			videoBinder.player.prepare();
			// The fullscreen and inline player views each get their own controller visibility
			// listener, both bound to the presenter.
			SecondaryControlsVisibilityListener secondaryListener = new SecondaryControlsVisibilityListener(videoBinder);
			videoBinder.binding.fullscreenPlayerView.setControllerVisibilityListener(secondaryListener);
			PrimaryControlsVisibilityListener primaryListener = new PrimaryControlsVisibilityListener(videoBinder);
			videoBinder.binding.playerView.setControllerVisibilityListener(primaryListener);
			videoBinder.setUpPlayer();
		}
		else
		{
			// Captions are loaded over HTTPS or from a downloaded file
			boolean isRemoteCaptions = kotlin.text.StringsKt.startsWith(videoLesson.getCaptionsUrl(), "https://", false);
			DataSource.Factory dataSourceFactory;
			if (isRemoteCaptions)
			{
				// The HTTP factory gets a user agent built by Util.getUserAgent from the activity
				// and a string resource.
				DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
				dataSourceFactory = httpDataSourceFactory;
				CourseLessonActivity activity = videoBinder.activity;
				// The activity doubles as the Context for reading the string resource.
				Context appContext = videoBinder.activity;
				httpDataSourceFactory.setUserAgent(Util.getUserAgent(activity, appContext.getString(2131951654)));
			}
			else
			{
				CourseLessonActivity activity = videoBinder.activity;
				// DefaultDataSource.Factory reads local file URIs as well as other schemes.
				dataSourceFactory = new DefaultDataSource.Factory(activity);
			}

			Uri uri;
			if (isRemoteCaptions)
			{
				uri = Uri.parse(videoLesson.getCaptionsUrl());
			}
			else
			{
				String captionsUrl = videoLesson.getCaptionsUrl();
				uri = Uri.fromFile(new File(captionsUrl));
			}

			MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder(uri);
			// Captions are declared as WebVTT in English, and the default selection flag lets the
			// track be chosen without the user picking it.
			subtitleBuilder.setMimeType("text/vtt");
			subtitleBuilder.setLanguage("en");
			subtitleBuilder.setSelectionFlags(C.SELECTION_FLAG_DEFAULT);
			MediaItem.SubtitleConfiguration subtitleConfiguration = subtitleBuilder.build();
			// C.TIME_UNSET leaves the caption duration unknown, so the merged source takes its
			// timing from the video.
			SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(subtitleConfiguration, C.TIME_UNSET);

			// Media item for the video itself
			String videoUrl = videoLesson.getVideoUrl();
			Uri videoUri;
			if (videoUrl == null)
			{
				videoUri = null;
			}
			else
			{
				videoUri = Uri.parse(videoUrl);
			}
			// MediaItem.fromUri is called before the null check on the next line.
			MediaItem mediaItem = MediaItem.fromUri(videoUri);
			// getClass() on a null reference throws NullPointerException, so a null video URL,
			// which leaves videoUri null, fails here.
			videoUri.getClass();
			// The video uses the same data source factory as the captions, so an https captions
			// URL means the video also loads through the HTTP factory, and a local captions path
			// means it loads through DefaultDataSource.
			ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
			// Merging plays the video and the caption track as one source in the player.
			MergingMediaSource mergedSource = new MergingMediaSource(videoSource, subtitleSource);
			videoBinder.player.setMediaSource(mergedSource);
			videoBinder.player.prepare();
			ProgressVisibilityListener secondaryListener = new ProgressVisibilityListener(videoBinder);
			videoBinder.binding.fullscreenPlayerView.setControllerVisibilityListener(secondaryListener);
			ControlsVisibilityListener primaryListener = new ControlsVisibilityListener(videoBinder);
			videoBinder.binding.playerView.setControllerVisibilityListener(primaryListener);
			// Only the captions branch wires the progress indicator and controls overlay click
			// listeners.
			QualityToggleClickListener actionClickListener = new QualityToggleClickListener(videoBinder);
			videoBinder.binding.progressIndicator.setOnClickListener(actionClickListener);
			app.lesson.player.SwitchClickListener controlClickListener = new app.lesson.player.SwitchClickListener(videoBinder, 0);
			videoBinder.binding.controlsOverlay.setOnClickListener(controlClickListener);
			videoBinder.setUpPlayer();
		}
	}

	/**
	 * Exactly one like uses a fixed singular string; every other count, zero included, fills a
	 * formatted string with DurationFormatKt.format of the count, so 3 likes passes format(3) into
	 * it.
	 */
	public final void updateLikesText()
	{
		if (lesson.getLikingUserIds().size() == 1)
		{
			binding.numLikesText.setText(2131952091);
		}
		else
		{
			String likesCountText = getString(2131952267, new Object[]{DurationFormatKt.format(lesson.getLikingUserIds().size())});
			binding.numLikesText.setText(likesCountText);
		}
	}

	@Override
	public final void onPlaybackStateChanged(int state)
	{
		// Only STATE_ENDED is handled; other playback states are ignored.
		if (state == Player.STATE_ENDED)
		{
			if (!binding.checkBox.isChecked())
			{
				// Checking the box goes through the LessonCompletionCheckListener attached in
				// loadCurrentLesson; for a locked premium lesson none is attached, so only the box
				// changes.
				binding.checkBox.setChecked(true);
			}

			// Auto advance only while there is a next lesson
			if (preferencesManager.prefs.getBoolean("VIDEO_AUTO_ADVANCE_ENABLED", false)
				&& courseLessonIndex < courseLessons.size() - 1)
			{
				// The current player's release() runs before loadCurrentLesson builds a new player and
				// overwrites the player field.
				player.release();
				// The index moves before loadCurrentLesson, which reads it to pick the next
				// lesson.
				++courseLessonIndex;
				loadCurrentLesson();
			}
		}
	}

	@Override
	public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
	{
		// The speed comes from the playback parameters' speed field.
		float speed = playbackParameters.speed;
		// Persisting here catches speed changes from any source, and updating the dialog adapter
		// keeps its selection in step with the player.
		preferencesManager.setVideoPlaybackSpeed(speed);
		playbackSpeedDialog.adapter.setSpeed(speed);
	}

	@Override
	public final void onLinkClick(String link)
	{
		// pause() is called on the player before the link opens.
		player.pause();
		// The link is routed through DeepLinkRouter with the lesson launcher, which onDestroy
		// detaches from the activity.
		DeepLinkRouter.openLink(this, contentOpener, link);
	}

	@Override
	public final void onPlaybackSpeedChanged(float updatedSpeed)
	{
		// The player then reports the new parameters to onPlaybackParametersChanged, which saves
		// the speed and updates the dialog.
		player.setPlaybackSpeed(updatedSpeed);
	}

	/**
	 * Builds the binding by hand, sets up preferences, dialogs and the course, then loads the
	 * starting lesson. Any required child view that cannot be found ends in the
	 * NullPointerException below.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is inflated with no parent, and its root becomes the content view once every
		// child lookup succeeds.
		View view = getLayoutInflater().inflate(2131558445, null, false);
		// viewId always holds the ID being looked up, so if a lookup returns null the exception
		// below can name that view.
		int viewId = 2131361952;
		LinearLayout completionRow = (LinearLayout) ViewBindings.findChildViewById(view, 2131361952);
		if (completionRow != null)
		{
			viewId = 2131361953;
			AppCompatCheckBox completionCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, 2131361953);
			if (completionCheckBox != null)
			{
				viewId = 2131361954;
				TextView completionLabel = (TextView) ViewBindings.findChildViewById(view, 2131361954);
				if (completionLabel != null)
				{
					viewId = 2131361961;
					// Several views are only checked for presence here and are not passed to the
					// binding.
					if ((LinearLayout) ViewBindings.findChildViewById(view, 2131361961) != null)
					{
						viewId = 2131361975;
						TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131361975);
						if (titleView != null)
						{
							// The root view is passed to the binding twice, both as its root and
							// as another field.
							FrameLayout rootLayout = (FrameLayout) view;
							viewId = 2131362081;
							IconTextView primaryIcon = (IconTextView) ViewBindings.findChildViewById(view, 2131362081);
							if (primaryIcon != null)
							{
								viewId = 2131362156;
								IconTextView controlIcon = (IconTextView) ViewBindings.findChildViewById(view, 2131362156);
								if (controlIcon != null)
								{
									viewId = 2131362157;
									View playerControl = ViewBindings.findChildViewById(view, 2131362157);
									if (playerControl != null)
									{
										viewId = 2131362158;
										FrameLayout playerFrame = (FrameLayout) ViewBindings.findChildViewById(view, 2131362158);
										if (playerFrame != null)
										{
											viewId = 2131362159;
											StyledPlayerView primaryPlayerView = (StyledPlayerView) ViewBindings.findChildViewById(view, 2131362159);
											if (primaryPlayerView != null)
											{
												viewId = 2131362214;
												LinearLayout likeButton = (LinearLayout) ViewBindings.findChildViewById(view, 2131362214);
												if (likeButton != null)
												{
													viewId = 2131362215;
													IconTextView likeText = (IconTextView) ViewBindings.findChildViewById(view, 2131362215);
													if (likeText != null)
													{
														viewId = 2131362305;
														LinearLayout nextButton = (LinearLayout) ViewBindings.findChildViewById(view, 2131362305);
														if (nextButton != null)
														{
															viewId = 2131362306;
															if ((IconTextView) ViewBindings.findChildViewById(view, 2131362306) != null)
															{
																viewId = 2131362307;
																if ((TextView) ViewBindings.findChildViewById(view, 2131362307) != null)
																{
																	viewId = 2131362325;
																	TextView likesCountText = (TextView) ViewBindings.findChildViewById(view, 2131362325);
																	if (likesCountText != null)
																	{
																		viewId = 2131362362;
																		FrameLayout thumbnailContainer = (FrameLayout) ViewBindings.findChildViewById(view, 2131362362);
																		if (thumbnailContainer != null)
																		{
																			viewId = 2131362367;
																			LinearLayout speedButton = (LinearLayout) ViewBindings.findChildViewById(view, 2131362367);
																			if (speedButton != null)
																			{
																				viewId = 2131362387;
																				if ((TextView) ViewBindings.findChildViewById(view, 2131362387) != null)
																				{
																					viewId = 2131362388;
																					LinearLayout previousButton = (LinearLayout) ViewBindings.findChildViewById(view, 2131362388);
																					if (previousButton != null)
																					{
																						viewId = 2131362389;
																						if ((IconTextView) ViewBindings.findChildViewById(view, 2131362389) != null)
																						{
																							viewId = 2131362525;
																							View playerAction = ViewBindings.findChildViewById(view, 2131362525);
																							if (playerAction != null)
																							{
																								viewId = 2131362526;
																								if (ViewBindings.findChildViewById(view, 2131362526) != null)
																								{
																								viewId = 2131362527;
																								LinearLayout summaryRow = (LinearLayout) ViewBindings.findChildViewById(view, 2131362527);
																								if (summaryRow != null)
																								{
																								viewId = 2131362528;
																								TextView summaryTitle = (TextView) ViewBindings.findChildViewById(view, 2131362528);
																								if (summaryTitle != null)
																								{
																								viewId = 2131362529;
																								TextView summaryText = (TextView) ViewBindings.findChildViewById(view, 2131362529);
																								if (summaryText != null)
																								{
																								viewId = 2131362530;
																								LinearLayout summaryHeader = (LinearLayout) ViewBindings.findChildViewById(view, 2131362530);
																								if (summaryHeader != null)
																								{
																								viewId = 2131362531;
																								LinearLayout summaryFooter = (LinearLayout) ViewBindings.findChildViewById(view, 2131362531);
																								if (summaryFooter != null)
																								{
																								viewId = 2131362602;
																								TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, 2131362602);
																								if (descriptionView != null)
																								{
																								viewId = 2131362617;
																								FrameLayout playerContainer = (FrameLayout) ViewBindings.findChildViewById(view, 2131362617);
																								if (playerContainer != null)
																								{
																								viewId = 2131362619;
																								ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362619);
																								if (contentLayout != null)
																								{
																								viewId = 2131362620;
																								ImageView videoThumbnail = (ImageView) ViewBindings.findChildViewById(view, 2131362620);
																								if (videoThumbnail != null)
																								{
																								viewId = 2131362621;
																								StyledPlayerView secondaryPlayerView = (StyledPlayerView) ViewBindings.findChildViewById(view, 2131362621);
																								if (secondaryPlayerView != null)
																								{
																								binding = new CourseLessonBinding(rootLayout, completionRow, completionCheckBox, completionLabel,
																									titleView, rootLayout, primaryIcon, controlIcon, playerControl,
																									playerFrame, primaryPlayerView, likeButton, likeText, nextButton,
																									likesCountText, thumbnailContainer, speedButton, previousButton, playerAction,
																									summaryRow, summaryTitle, summaryText, summaryHeader,
																									summaryFooter, descriptionView, playerContainer, contentLayout,
																									videoThumbnail, secondaryPlayerView);
																								setContentView(rootLayout);

																								ActionBar actionBar = getSupportActionBar();
																								// Enables the up arrow, which onOptionsItemSelected
																								// handles through finish.
																								actionBar.setDisplayHomeAsUpEnabled(true);
																								preferencesManager = UserPrefs.Companion.getInstance(this);
																								playingNotifier = new LessonPlayingNotifier(this);
																								// Initial premium flag; onResume compares later
																								// preference values against it.
																								isPremiumUser = preferencesManager.isPremium();
																								premiumDialog = new UpsellDialog(this);
																								contentOpener = new LessonLauncher(this);

																								String courseId = getIntent().getStringExtra("courseId");
																								// Downloaded courses are found with findCourse and
																								// keep their lesson order as stored; others come
																								// from getCourse with the lesson list sorted.
																								if (getIntent().getBooleanExtra("isDownloadedCourse", false))
																								{
																									course = LessonStore.findCourse(courseId);
																									courseLessons = course.getCourseLessons();
																								}
																								else
																								{
																									course = LessonStore.getCourse(courseId);
																									courseLessons = course.getSortedLessonList();
																								}

																								originalCourseCompletionIds = (ArrayList) CollectionsKt.toMutableList(course.getCompletionTracker()
																									.getCompletedCourseLessonIds());
																								// Must fall within the lesson list because
																								// loadCurrentLesson indexes it directly.
																								courseLessonIndex = getIntent().getIntExtra("courseLessonIndex", DEFAULT_LESSON_INDEX);
																								loadCurrentLesson();
																								return;
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when a lookup returned null; getResourceName turns the last attempted ID
		// into its resource name for the message.
		String resourceName = view.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onDestroy()
	{
		// The receiver that onResume registers goes before the player is released.
		unregisterReceiver(closeSystemDialogsReceiver);
		// The speed is read and saved before the player is detached and release() is called on it below.
		float speed = player.getPlaybackParameters().speed;
		preferencesManager.setVideoPlaybackSpeed(speed);
		player.removeListener(this);

		// Clears the activity from the launcher and the dialog from the upsell wrapper so neither
		// keeps it after destruction.
		contentOpener.activity = null;
		premiumDialog.dialog = null;

		LessonVideoPresenter videoBinder = courseVideoPlayerViewBinder;
		// Reads the presenter's own player reference rather than the activity's player field.
		Player videoPlayer = videoBinder.player;
		// The presenter's player may already be null, so it is checked before release() is called.
		if (videoPlayer != null)
		{
			videoPlayer.release();
		}
		// All three presenter references are cleared after release so nothing is left pointing at
		// the destroyed activity or player.
		videoBinder.activity = null;
		videoBinder.binding = null;
		videoBinder.player = null;

		// Cancels notification id 421.
		NotificationManagerCompat.from(playingNotifier.context).cancel(421);
		super.onDestroy();
	}

	@Override
	public final void finish()
	{
		// ArrayList equality compares element by element in order, so [a, b] against [a, b, c]
		// counts as changed and sets result 24.
		if (!Objects.equals(originalCourseCompletionIds, course.getCompletionTracker().getCompletedCourseLessonIds()))
		{
			setResult(24);
		}

		super.finish();
		// Close animations are applied after super.finish so the exit uses them.
		overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		// The up arrow goes through finish, so the completion comparison and result code run as
		// they do for other exits.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			handled = true;
		}
		else
		{
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public final void onResume()
	{
		// The premium flag is read again on every resume, for example after returning from an
		// upsell screen.
		super.onResume();
		boolean isPremium = preferencesManager.isPremium();
		// Rebinds the video and summary only when isPremium() differs from the value last stored. An
		// unchanged value keeps the current player.
		if (isPremium != isPremiumUser)
		{
			isPremiumUser = isPremium;
			setUpVideoPlayer();
			courseSummaryViewBinder.bindSummary(isPremiumUser, this);
		}

		// Listens for the system dialogs broadcast that triggers the progress save in
		// closeSystemDialogsReceiver.
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registered on every onResume. The receiver saves progress through preferencesManager.saveWatchProgress.
		ContextCompat.registerReceiver(this, closeSystemDialogsReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode)
	{
		// Every activity started through this method opens with the open animations, the
		// counterpart of the close ones in finish.
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
	}
}
