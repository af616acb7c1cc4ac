/*
 * Receives the result of the parent lesson's document read and fills a LessonViewHolder row from
 * it. The row gets the name, a thumbnail loaded by Coil, the saved watch progress, the editor's
 * choice, premium and completed markers, the view count and the length, and then becomes visible.
 * The progress comes from UserPrefs and is copied onto the Lesson before its percent is read.
 * Tapping the card hands the player, the launcher and this lesson to LessonOpenClickListener.
 */
package app.lesson.player;

import android.view.View;

import app.content.LessonLauncher;
import app.coroutines.internal.DurationFormatKt;
import app.course.download.UserPrefs;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.bellevik.techcareergrowth.models.Lesson;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Finishes the read of a lesson's parent video: shows the parent as a row on the video page, with
 * the user's progress and completion, and opens it on a tap.
 */
public final class ParentLessonLoadedCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

  /**
   * Supplies both the saved watch position and the completed flag for the parent lesson.
   */
  public final UserPrefs preferencesManager;
  public final LessonViewHolder holder;
  public final ExoPlayer player;
  public final LessonLauncher contentOpener;

  public ParentLessonLoadedCallback(UserPrefs preferencesManager, LessonViewHolder lessonViewHolder, ExoPlayer player, LessonLauncher lessonLauncher) {
    super(1);
    this.preferencesManager = preferencesManager;
    holder = lessonViewHolder;
    this.player = player;
    contentOpener = lessonLauncher;
  }

  @Override
  public final Object invoke(Object result) {
    DocumentSnapshot snapshot = (DocumentSnapshot) result;
    // A missing document leaves the row hidden.
    Lesson parentVideo = snapshot == null ? null : snapshot.toObject(Lesson.class);
    if (parentVideo != null) {
      // Set from local prefs first, because getWatchProgressPercent is read from this same object
      // a few lines later.
      parentVideo.setWatchProgressMs(preferencesManager.getWatchProgressMs(parentVideo.getFirebaseId()));
      holder.lessonName.setText(parentVideo.getName());
      ImageLoader imageLoader = Coil.imageLoader(holder.thumbnail.getContext());
      ImageRequest.Builder builder = new ImageRequest.Builder(holder.thumbnail.getContext());
      builder.data(parentVideo.getThumbnailUrl());
      builder.target(holder.thumbnail);
      // enqueue loads the image in the background, so the thumbnail may appear after the rest of
      // the row is already filled.
      imageLoader.enqueue(builder.build());
      holder.progressBar.setProgress(parentVideo.getWatchProgressPercent());
      // One value drives both the label and the divider, so they always show or hide together.
      int editorsChoiceVisibility = parentVideo.isEditorsChoice() ? View.VISIBLE : View.GONE;
      holder.editorsChoiceLabel.setVisibility(editorsChoiceVisibility);
      holder.editorsChoiceDivider.setVisibility(editorsChoiceVisibility);
      holder.premiumIcon.setVisibility(parentVideo.isPremium ? View.VISIBLE : View.GONE);
      holder.viewedIcon.setVisibility(preferencesManager.isLessonCompleted(parentVideo) ? View.VISIBLE : View.GONE);
      holder.numViews.setText(DurationFormatKt.format(parentVideo.getNumViews()));
      holder.videoLength.setText(parentVideo.getVideoLengthText());
      // The listener captures this parentVideo object, with its progress already set, as the
      // lesson to open.
      holder.card.setOnClickListener(new LessonOpenClickListener(player, contentOpener, parentVideo));
      // Made visible last, after the text and markers are set. When no parent lesson was found,
      // nothing here changes the row's visibility.
      holder.itemView.setVisibility(View.VISIBLE);
    }
    return kotlin.Unit.INSTANCE;
  }
}
