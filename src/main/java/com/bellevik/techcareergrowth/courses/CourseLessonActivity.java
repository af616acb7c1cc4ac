package com.bellevik.techcareergrowth.courses;

import D.u_2;

import H2.l_2;

import J1.C0_2;
import J1.D_2;
import J1.b0;
import J1.c1_2;
import J1.d1_2;
import J1.x0_2;

import J2.k_2;
import J2.s_2;
import J2.t_2;
import J2.w_2;

import J5.A_2;
import J5.J_2;

import K2.U_2;

import O1.n_2;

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

import backend.AppSettingsHolder;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.joanzapata.iconify.widget.IconTextView;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseLesson;
import com.bellevik.techcareergrowth.models.Lesson;

import app.learning.LessonStore;

import databinding.CourseLessonBinding;

import e4.P_2;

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
import lessoncontrols.SwitchClickListener;

import lessonplayer.CaptionedPrimaryControlsVisibilityListener;
import lessonplayer.CaptionedSecondaryControlsVisibilityListener;
import app.lesson.player.CourseLessonSummaryBinder;
import app.lesson.player.LessonPlayingNotifier;
import app.lesson.player.LessonVideoPresenter;
import lessonplayer.PlayerActionClickListener;
import lessonplayer.PlayerControlClickListener;
import app.lesson.player.PrimaryControlsVisibilityListener;
import app.lesson.player.SecondaryControlsVisibilityListener;

import app.deeplink.DeepLinkRouter;
import links.LinkClickHandler;

import listeners.NavigationClickListener;

import m2.H_2;
import m2.M_2;
import m2.N_2;
import m2.W_2;

import app.coroutines.internal.n0_2;

import app.course.download.UserPrefs;

import app.player.PlaybackSpeedDialog;

import app.content.LessonLauncher;
import app.content.UpsellDialog;

/**
 * Plays one lesson of a course. It tracks the position in courseLessons, completion, likes and
 * playback speed, and reports changed completion through the activity result.
 */
public final class CourseLessonActivity extends i.d_2 implements
	d1_2.c_2,
	PlaybackSpeedDialog.PlaybackSpeedChangeListener, LinkClickHandler.OnLinkClickListener
{
	public static final int DEFAULT_LESSON_INDEX = 0;

	public b0 player;
	public LessonLauncher contentOpener;
	public PlaybackSpeedDialog setPlaybackSpeedDialog;
	public UpsellDialog premiumDialog;
	public CourseLessonSummaryBinder courseSummaryViewBinder;
	public LessonVideoPresenter courseVideoPlayerViewBinder;
	public LessonPlayingNotifier notificationManager;
	public ArrayList originalCourseCompletionIds;
	public Course course;
	public List<CourseLesson> courseLessons;
	public UserPrefs preferencesManager;
	public boolean isPremiumUser;
	public int courseLessonIndex;
	public boolean isSetupComplete;
	public CourseLessonBinding binding;
	public Lesson lesson;

	// Saves the watch progress when system dialogs are closed (e.g. the user leaves the app),
	// unless the video is within 5 seconds of its end
	public final BroadcastReceiver closeSystemDialogsReceiver = new BroadcastReceiver()
	{
		@Override
		public final void onReceive (Context context, Intent intent)
		{
			CourseLessonActivity activity = CourseLessonActivity.this;
			long currTime = activity.player.d0();
			// Saves only when p0() exceeds d0() by at least 5000. For example, 60000 and 56000
			// differ by 4000, so nothing is saved.
			if (activity.player.p0() - currTime >= 5000L)
			{
				activity.preferencesManager.saveWatchProgress(activity.lesson, currTime);
			}
		}
	};

	/**
	 * Runs on first load and on each auto-advance. Every call creates a new player, a new speed
	 * dialog and new view binders, and rebinds all click listeners for the lesson at
	 * courseLessonIndex.
	 */
	public final void loadCurrentLesson()
	{
		CourseLesson courseLesson = courseLessons.get(courseLessonIndex);
		U4.b_2 lessonsCollection = AppSettingsHolder.lessonsCollection;
		UserPrefs userPrefs = UserPrefs.Companion.getInstance(this);
		// The numViews write is skipped whenever userPrefs.isEmployee() returns true.
		if (!userPrefs.isEmployee())
		{
			String firebaseId = courseLesson.getLesson().getFirebaseId();
			com.google.firebase.firestore.a_2 lessonDocument = lessonsCollection.l(firebaseId);
			lessonDocument.g(new U4.j.d_2(1L), "numViews");
		}

		// The analytics event is sent only for lessons that are not premium, or when userPrefs.isPremium()
		// is true. Locked premium lessons log nothing.
		if (!courseLesson.getLesson().isPremium || userPrefs.isPremium())
		{
			A_2 analytics = A_2.g(this);
			// A fresh UUID per call, so repeated views of one lesson log distinct event ids.
			String id = UUID.randomUUID().toString();
			String title = courseLesson.getName();
			// Milliseconds to whole seconds. For example, 1700000000123 ms becomes 1700000000.
			long timestamp = System.currentTimeMillis() / 1000L;
			J_2 builder = new J_2();
			builder.d(id, "id");
			builder.d(courseLesson.getId(), "contentId");
			builder.d("course_lesson", "contentType");
			builder.d(title, "contentName");
			builder.d(courseLesson.getLesson().isPremium, "isContentPremium");
			builder.d(userPrefs.getUserId(), "userId");
			builder.d(userPrefs.getMembership(), "membership");
			builder.d(String.valueOf(userPrefs.isEmployee()), "isEmployee");
			builder.d(String.valueOf(userPrefs.isTestUser()), "isTestUser");
			builder.d("android", "platform");
			builder.d(timestamp, "createdAt");
			analytics.a("content_consumed", builder);
			analytics.c();
		}

		lesson = courseLesson.getLesson();
		binding.d.setText(courseLesson.getName());

		notificationManager.showLessonPlayingNotification(courseLesson.getName());
		setPlaybackSpeedDialog = new PlaybackSpeedDialog(this, this, 4);

		// Builds the player with the lesson's media source factory
		l_2 mediaSourceFactory = new l_2(this);
		J1.A_2.b_2 playerBuilder = new J1.A_2.b_2(this);
		K2.a_2.f(!playerBuilder.t);
		playerBuilder.e = new D_2(mediaSourceFactory);
		player = playerBuilder.a();
		player.l.a(this);

		courseVideoPlayerViewBinder = new LessonVideoPresenter(
			this,
			binding,
			lesson,
			player,
			mediaSourceFactory
		);

		courseSummaryViewBinder = new CourseLessonSummaryBinder(binding, courseLesson, premiumDialog);
		courseSummaryViewBinder.bindSummary(isPremiumUser, this);

		setUpVideoPlayer();

		// Completion checkbox
		CourseLessonBinding completionBinding = binding;
		Course currentCourse = course;
		CourseLesson currentCourseLesson = courseLessons.get(courseLessonIndex);
		UserPrefs prefs = preferencesManager;
		UpsellDialog upsellDialog = premiumDialog;

		AppCompatCheckBox button = completionBinding.b;
		// Detach the listener before setChecked, because setChecked fires OnCheckedChangeListener
		// and would otherwise run LessonCompletionCheckListener just to show the stored state.
		button.setOnCheckedChangeListener(null);
		Lesson currentLesson = currentCourseLesson.getLesson();
		// The box shows the completion state the course stores for this lesson.
		button.setChecked(currentCourse.getCourseLessonCompletionStatus(currentCourseLesson));
		// Skips the check animation, so a restored state shows at once instead of animating.
		button.jumpDrawablesToCurrentState();
		boolean isCompleted = currentCourse.getCourseLessonCompletionStatus(currentCourseLesson);

		Context context = completionBinding.e.getContext();
		TextView completionLabel = completionBinding.c;
		if (isCompleted)
		{
			button.setButtonTintList(ColorStateList.valueOf(E.b_2.getColor(context, 2131099777)));
			completionLabel.setText(2131951708);
			completionLabel.setTextColor(E.b_2.getColor(context, 2131099777));
		}
		else
		{
			button.setButtonTintList(ColorStateList.valueOf(E.b_2.getColor(context, 2131100473)));
			completionLabel.setText(2131951904);
			completionLabel.setTextColor(E.b_2.getColor(context, 2131100473));
		}

		boolean isPremium = currentLesson.isPremium;
		View completionRow = completionBinding.a;
		// For a premium lesson while o() is false, the checkbox ignores taps and the row opens the
		// upsell dialog. No check listener is attached, so the box cannot change state.
		if (isPremium && !prefs.o())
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

		PlaybackSpeedClickListener speedClickListener = new PlaybackSpeedClickListener(0, this);
		binding.p.setOnClickListener(speedClickListener);

		// At index 0 there is no previous lesson, so the button is disabled and dimmed to 0.25
		// alpha.
		if (courseLessonIndex == 0)
		{
			binding.q.setEnabled(false);
			binding.q.setAlpha(0.25F);
		}
		else
		{
			binding.q.setEnabled(true);
			binding.q.setAlpha(1.0F);
			NavigationClickListener previousClickListener = new NavigationClickListener(this, 1);
			binding.q.setOnClickListener(previousClickListener);
		}

		// At the last index there is no next lesson. A course with one lesson disables both
		// buttons.
		if (courseLessonIndex == courseLessons.size() - 1)
		{
			binding.m.setEnabled(false);
			binding.m.setAlpha(0.25F);
		}
		else
		{
			binding.m.setEnabled(true);
			binding.m.setAlpha(1.0F);
			NextLessonClickListener nextClickListener = new NextLessonClickListener(this);
			binding.m.setOnClickListener(nextClickListener);
		}

		List<String> likingUserIds = lesson.getLikingUserIds();
		int likeColor;
		// The like label and its colour depend on whether h() appears in the lesson's liking user
		// ids.
		if (likingUserIds.contains(preferencesManager.getUserId()))
		{
			binding.l.setText(2131951895);
			likeColor = 2131100454;
		}
		else
		{
			binding.l.setText(2131951896);
			likeColor = 2131100473;
		}

		int color = E.b_2.getColor(this, likeColor);
		binding.l.setTextColor(color);

		updateLikesText();
		LessonLikeClickListener likeClickListener = new LessonLikeClickListener(this);
		binding.k.setOnClickListener(likeClickListener);
	}

	/**
	 * Either shows a thumbnail (premium lesson while o() is false) or loads the video into the
	 * player. onResume calls it again when o() changes.
	 */
	public final void setUpVideoPlayer()
	{
		n_2 drmSessionManager = null;
		if (lesson.isPremium)
		{
			if (!preferencesManager.isPremium())
			{
				// Non-premium users only see the thumbnail of a premium lesson
				ImageView video = binding.A;
				String thumbnailUrl = lesson.getThumbnailUrl();
				S0.h_2 imageLoader = S0.a_2.a(video.getContext());
				Context context = video.getContext();
				b1.h_2.a_2 requestBuilder = new b1.h_2.a_2(context);
				requestBuilder.c = thumbnailUrl;
				requestBuilder.b(video);
				imageLoader.a(requestBuilder.a());

				SwitchClickListener thumbnailClickListener = new SwitchClickListener(this, 0);
				binding.o.setOnClickListener(thumbnailClickListener);
				binding.o.setVisibility(View.VISIBLE);
				binding.y.setVisibility(View.GONE);
				// Returns before any media is set, so the player stays empty while the thumbnail
				// shows.
				return;
			}
		}

		// Undoes the thumbnail state, which matters when onResume re-runs this after o() has
		// changed.
		binding.o.setVisibility(View.GONE);
		binding.y.setVisibility(View.VISIBLE);

		LessonVideoPresenter videoBinder = courseVideoPlayerViewBinder;
		Lesson videoLesson = videoBinder.lesson;
		// When StringsKt.isBlank returns true for the captions URL, the video plays with no subtitle source
		// and uses the plain control listeners.
		if (kotlin.text.StringsKt.isBlank(videoLesson.getCaptionsUrl()))
		{
			x0_2 mediaItem = x0_2.a(videoLesson.getVideoUrl());
			d1_2 videoPlayer = videoBinder.player;
			videoPlayer.W(mediaItem);
			d1_2 preparedPlayer = videoBinder.player;
			preparedPlayer.h();
			SecondaryControlsVisibilityListener secondaryListener = new SecondaryControlsVisibilityListener(videoBinder);
			videoBinder.binding.B.setControllerVisibilityListener(secondaryListener);
			PrimaryControlsVisibilityListener primaryListener = new PrimaryControlsVisibilityListener(videoBinder);
			videoBinder.binding.j.setControllerVisibilityListener(primaryListener);
			videoBinder.setUpControls();
		}
		else
		{
			// Captions are loaded over HTTPS or from a downloaded file
			boolean isRemoteCaptions = kotlin.text.StringsKt.startsWith(videoLesson.getCaptionsUrl(), "https://", false);
			k_2.a_2 dataSourceFactory;
			if (isRemoteCaptions)
			{
				t_2.a_2 httpDataSourceFactory = new t_2.a_2();
				dataSourceFactory = httpDataSourceFactory;
				CourseLessonActivity activity = videoBinder.activity;
				Context appContext = videoBinder.activity;
				httpDataSourceFactory.b = U_2.G(activity, appContext.getString(2131951654));
			}
			else
			{
				CourseLessonActivity activity = videoBinder.activity;
				dataSourceFactory = new s_2.a_2(activity);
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

			x0_2.i_2.a_2 subtitleBuilder = new x0_2.i_2.a_2(uri);
			// Captions are declared as WebVTT with language "en". The file must be in that format.
			subtitleBuilder.b = "text/vtt";
			subtitleBuilder.c = "en";
			subtitleBuilder.d = 1;
			x0_2.i_2 subtitleConfiguration = new x0_2.i_2(subtitleBuilder);
			w_2 loadErrorPolicy = new w_2();
			W_2 subtitleSource = new W_2(subtitleConfiguration, dataSourceFactory, loadErrorPolicy);

			// Media item for the video itself
			x0_2.b_2.a_2 clippingBuilder = new x0_2.b_2.a_2();
			x0_2.d_2.a_2 drmBuilder = new x0_2.d_2.a_2();
			List<l2.c_2> streamKeys = Collections.emptyList();
			P_2 subtitleConfigurations = P_2.e;
			x0_2.g_2 requestMetadata = x0_2.g_2.c;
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

			K2.a_2.f(drmBuilder.b == null || drmBuilder.a != null);
			x0_2.f_2 localConfiguration;
			if (videoUri != null)
			{
				localConfiguration = new x0_2.f_2(videoUri, null, drmBuilder.a != null ? new x0_2.d_2(drmBuilder) : null, null, streamKeys, null, subtitleConfigurations, null);
			}
			else
			{
				localConfiguration = null;
			}

			x0_2 mediaItem = new x0_2(
				"",
				new x0_2.c_2(clippingBuilder),
				localConfiguration,
				new x0_2.e_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, -3.4028235E38F),
				C0_2.L,
				requestMetadata
			);

			P1.f_2 extractorsFactory = new P1.f_2();
			N_2 progressiveExtractorFactory = new N_2(extractorsFactory);
			Object drmLock = new Object();
			w_2 videoLoadErrorPolicy = new w_2();
			// getClass() on a null reference throws NullPointerException, so a null video URL,
			// which leaves localConfiguration null, fails here.
			localConfiguration.getClass();
			mediaItem.b.getClass();
			x0_2.d_2 drmConfiguration = mediaItem.b.c;
			if (drmConfiguration != null && U_2.a >= 18)
			{
				synchronized (drmLock)
				{
					if (!U_2.a(drmConfiguration, null))
					{
						drmSessionManager = O1.d_2.b(drmConfiguration);
					}
					drmSessionManager.getClass();
				}
			}
			else
			{
				drmSessionManager = n_2.a;
			}

			M_2 videoSource = new M_2(mediaItem, dataSourceFactory, progressiveExtractorFactory, drmSessionManager, videoLoadErrorPolicy, 1048576);
			// Video and subtitle sources are merged, so the captions load next to the video.
			H_2 mergedSource = new H_2(videoSource, subtitleSource);
			J1.A_2 exoPlayer = videoBinder.player;
			exoPlayer.e(mergedSource);
			d1_2 preparedPlayer = videoBinder.player;
			preparedPlayer.h();
			CaptionedSecondaryControlsVisibilityListener secondaryListener = new CaptionedSecondaryControlsVisibilityListener(videoBinder);
			videoBinder.binding.B.setControllerVisibilityListener(secondaryListener);
			CaptionedPrimaryControlsVisibilityListener primaryListener = new CaptionedPrimaryControlsVisibilityListener(videoBinder);
			videoBinder.binding.j.setControllerVisibilityListener(primaryListener);
			PlayerActionClickListener actionClickListener = new PlayerActionClickListener(videoBinder);
			videoBinder.binding.r.setOnClickListener(actionClickListener);
			PlayerControlClickListener controlClickListener = new PlayerControlClickListener(videoBinder, 0);
			videoBinder.binding.h.setOnClickListener(controlClickListener);
			videoBinder.setUpControls();
		}
	}

	/**
	 * Exactly one like uses a fixed string. Every other count, including 0, is formatted with the
	 * count, e.g. 3 gives the formatted text with 3.
	 */
	public final void updateLikesText()
	{
		if (lesson.getLikingUserIds().size() == 1)
		{
			binding.n.setText(2131952091);
		}
		else
		{
			String likesCountText = getString(2131952267, new Object[]{n0_2.a(lesson.getLikingUserIds().size())});
			binding.n.setText(likesCountText);
		}
	}

	/**
	 * State 4 marks the lesson complete. It advances only when VIDEO_AUTO_ADVANCE_ENABLED is set
	 * (default false).
	 */
	@Override
	public final void F0(int state)
	{
		if (state == 4)
		{
			if (!binding.b.isChecked())
			{
				// Only when unchecked. If the check listener is attached, this also runs it.
				binding.b.setChecked(true);
			}

			// Auto advance only while there is a next lesson
			if (preferencesManager.prefs.getBoolean("VIDEO_AUTO_ADVANCE_ENABLED", false)
				&& courseLessonIndex < courseLessons.size() - 1)
			{
				// The current player's a() runs before loadCurrentLesson builds a new player and
				// overwrites the player field.
				player.a();
				++courseLessonIndex;
				loadCurrentLesson();
			}
		}
	}

	/**
	 * Keeps the stored speed and the dialog's selection in step with the player's parameters.
	 */
	@Override
	public final void J(c1_2 playbackParameters)
	{
		// The speed comes from the playback parameters' a field.
		float speed = playbackParameters.a;
		preferencesManager.setVideoPlaybackSpeed(speed);
		setPlaybackSpeedDialog.adapter.setPlaybackSpeed(speed);
	}

	@Override
	public final void onLinkClick(String link)
	{
		// j() is called on the player before the link opens.
		J1.o_2 basePlayer = player;
		basePlayer.j();
		DeepLinkRouter.openLink(this, contentOpener, link);
	}

	@Override
	public final void onPlaybackSpeedChanged(float updatedSpeed)
	{
		J1.o_2 basePlayer = player;
		basePlayer.e0(updatedSpeed);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(2131558445, null, false);
		// viewId is set before each lookup, so when a lookup returns null the exception below
		// names the first missing view.
		int viewId = 2131361952;
		LinearLayout completionRow = (LinearLayout) A5.b_2.d(view, 2131361952);
		if (completionRow != null)
		{
			viewId = 2131361953;
			AppCompatCheckBox completionCheckBox = (AppCompatCheckBox) A5.b_2.d(view, 2131361953);
			if (completionCheckBox != null)
			{
				viewId = 2131361954;
				TextView completionLabel = (TextView) A5.b_2.d(view, 2131361954);
				if (completionLabel != null)
				{
					viewId = 2131361961;
					if ((LinearLayout) A5.b_2.d(view, 2131361961) != null)
					{
						viewId = 2131361975;
						TextView titleView = (TextView) A5.b_2.d(view, 2131361975);
						if (titleView != null)
						{
							FrameLayout rootLayout = (FrameLayout) view;
							viewId = 2131362081;
							IconTextView primaryIcon = (IconTextView) A5.b_2.d(view, 2131362081);
							if (primaryIcon != null)
							{
								viewId = 2131362156;
								IconTextView controlIcon = (IconTextView) A5.b_2.d(view, 2131362156);
								if (controlIcon != null)
								{
									viewId = 2131362157;
									View playerControl = A5.b_2.d(view, 2131362157);
									if (playerControl != null)
									{
										viewId = 2131362158;
										FrameLayout playerFrame = (FrameLayout) A5.b_2.d(view, 2131362158);
										if (playerFrame != null)
										{
											viewId = 2131362159;
											StyledPlayerView primaryPlayerView = (StyledPlayerView) A5.b_2.d(view, 2131362159);
											if (primaryPlayerView != null)
											{
												viewId = 2131362214;
												LinearLayout likeButton = (LinearLayout) A5.b_2.d(view, 2131362214);
												if (likeButton != null)
												{
													viewId = 2131362215;
													IconTextView likeText = (IconTextView) A5.b_2.d(view, 2131362215);
													if (likeText != null)
													{
														viewId = 2131362305;
														LinearLayout nextButton = (LinearLayout) A5.b_2.d(view, 2131362305);
														if (nextButton != null)
														{
															viewId = 2131362306;
															if ((IconTextView) A5.b_2.d(view, 2131362306) != null)
															{
																viewId = 2131362307;
																if ((TextView) A5.b_2.d(view, 2131362307) != null)
																{
																	viewId = 2131362325;
																	TextView likesCountText = (TextView) A5.b_2.d(view, 2131362325);
																	if (likesCountText != null)
																	{
																		viewId = 2131362362;
																		FrameLayout thumbnailContainer = (FrameLayout) A5.b_2.d(view, 2131362362);
																		if (thumbnailContainer != null)
																		{
																			viewId = 2131362367;
																			LinearLayout speedButton = (LinearLayout) A5.b_2.d(view, 2131362367);
																			if (speedButton != null)
																			{
																				viewId = 2131362387;
																				if ((TextView) A5.b_2.d(view, 2131362387) != null)
																				{
																					viewId = 2131362388;
																					LinearLayout previousButton = (LinearLayout) A5.b_2.d(view, 2131362388);
																					if (previousButton != null)
																					{
																						viewId = 2131362389;
																						if ((IconTextView) A5.b_2.d(view, 2131362389) != null)
																						{
																							viewId = 2131362525;
																							View playerAction = A5.b_2.d(view, 2131362525);
																							if (playerAction != null)
																							{
																								viewId = 2131362526;
																								if (A5.b_2.d(view, 2131362526) != null)
																								{
																								viewId = 2131362527;
																								LinearLayout summaryRow = (LinearLayout) A5.b_2.d(view, 2131362527);
																								if (summaryRow != null)
																								{
																								viewId = 2131362528;
																								TextView summaryTitle = (TextView) A5.b_2.d(view, 2131362528);
																								if (summaryTitle != null)
																								{
																								viewId = 2131362529;
																								TextView summaryText = (TextView) A5.b_2.d(view, 2131362529);
																								if (summaryText != null)
																								{
																								viewId = 2131362530;
																								LinearLayout summaryHeader = (LinearLayout) A5.b_2.d(view, 2131362530);
																								if (summaryHeader != null)
																								{
																								viewId = 2131362531;
																								LinearLayout summaryFooter = (LinearLayout) A5.b_2.d(view, 2131362531);
																								if (summaryFooter != null)
																								{
																								viewId = 2131362602;
																								TextView descriptionView = (TextView) A5.b_2.d(view, 2131362602);
																								if (descriptionView != null)
																								{
																								viewId = 2131362617;
																								FrameLayout playerContainer = (FrameLayout) A5.b_2.d(view, 2131362617);
																								if (playerContainer != null)
																								{
																								viewId = 2131362619;
																								ConstraintLayout contentLayout = (ConstraintLayout) A5.b_2.d(view, 2131362619);
																								if (contentLayout != null)
																								{
																								viewId = 2131362620;
																								ImageView videoThumbnail = (ImageView) A5.b_2.d(view, 2131362620);
																								if (videoThumbnail != null)
																								{
																								viewId = 2131362621;
																								StyledPlayerView secondaryPlayerView = (StyledPlayerView) A5.b_2.d(view, 2131362621);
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

																								i.a_2 actionBar = y1();
																								actionBar.n(true);
																								preferencesManager = UserPrefs.Companion.getInstance(this);
																								notificationManager = new LessonPlayingNotifier(this);
																								isPremiumUser = preferencesManager.isPremium();
																								premiumDialog = new UpsellDialog(this);
																								contentOpener = new LessonLauncher(this);

																								String courseId = getIntent().getStringExtra("courseId");
																								// Downloaded courses come from findCourse and keep
																								// getCourseLessons order. Other courses come from
																								// getCourse and use the sorted list. Both fields
																								// must be set before loadCurrentLesson.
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

																								// Read once per activity, before any lesson loads.
																								// finish() compares it with the completed ids at
																								// exit.
																								originalCourseCompletionIds = (ArrayList) CollectionsKt.toMutableList(course.getCompletionTracker()
																									.getCompletedCourseLessonIds());
																								// Must lie in 0..size-1, because loadCurrentLesson
																								// calls courseLessons.get with it and List.get
																								// throws outside that range.
																								courseLessonIndex = getIntent().getIntExtra("courseLessonIndex", 0);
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

		// Reached only when one of the lookups above returned null; viewId still holds that view's
		// id.
		String resourceName = view.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onDestroy()
	{
		// The speed is read and saved before the player is detached and a() is called on it below.
		float speed = player.g().a;
		preferencesManager.setVideoPlaybackSpeed(speed);
		player.p(this);

		// Clears the references that helper objects hold to this activity and its views.
		contentOpener.activity = null;
		premiumDialog.dialog = null;

		LessonVideoPresenter videoBinder = courseVideoPlayerViewBinder;
		d1_2 videoPlayer = videoBinder.player;
		// The presenter's player may already be null, so it is checked before a() is called.
		if (videoPlayer != null)
		{
			videoPlayer.a();
		}
		videoBinder.activity = null;
		videoBinder.binding = null;
		videoBinder.player = null;

		// Cancels notification id 421 with a null tag.
		new u_2(notificationManager.context).b_4.cancel(null, 421);
		super.onDestroy();
	}

	@Override
	public final void finish()
	{
		// Result 24 is set only when the completed ids differ from those read in onCreate.
		// Objects.equals compares list elements in order.
		if (!Objects.equals(originalCourseCompletionIds, course.getCompletionTracker().getCompletedCourseLessonIds()))
		{
			setResult(24);
		}

		super.finish();
		// The transition is applied after finish() so the closing animation uses these two
		// resources.
		overridePendingTransition(2130772018, 2130772017);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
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
		super.onResume();
		boolean isPremium = preferencesManager.isPremium();
		// Rebinds the video and summary only when o() differs from the value last stored. An
		// unchanged value keeps the current player.
		if (isPremium != isPremiumUser)
		{
			isPremiumUser = isPremium;
			setUpVideoPlayer();
			courseSummaryViewBinder.bindSummary(isPremiumUser, this);
		}

		IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		// Registered on every onResume. The receiver saves progress through preferencesManager.t.
		E.b_2.registerReceiver(this, closeSystemDialogsReceiver, filter, 4);
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		// Every activity started from here uses this transition pair.
		overridePendingTransition(2130772015, 2130772014);
	}
}
