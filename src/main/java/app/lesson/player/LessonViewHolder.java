package app.lesson.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bellevik.techcareergrowth.R;

/**
 * Caches the views of one lesson row so lookups happen once per row.
 */
public final class LessonViewHolder {
  public final View itemView;
  public final View card;
  public final TextView lessonName;
  public final ImageView thumbnail;
  public final LinearProgressIndicator progressBar;
  public final View editorsChoiceLabel;
  public final View editorsChoiceDivider;
  public final TextView premiumIcon;
  public final View viewedIcon;
  public final TextView numViews;
  public final TextView videoLength;

  public LessonViewHolder(LinearLayout linearLayout) {
    itemView = linearLayout;
    // Each lookup returns null if the id is missing from the row layout. The casts throw
    // ClassCastException if a view has a different type.
    View cardView = linearLayout.findViewById(R.id.video_card);
    card = cardView;

    View lessonNameView = linearLayout.findViewById(R.id.lesson_name);
    lessonName = (TextView) lessonNameView;

    View thumbnailView = linearLayout.findViewById(R.id.lesson_thumbnail);
    thumbnail = (ImageView) thumbnailView;

    View progressBarView = linearLayout.findViewById(R.id.video_progress_bar);
    progressBar = (LinearProgressIndicator) progressBarView;

    View editorsChoiceLabelView = linearLayout.findViewById(R.id.editors_choice_label);
    editorsChoiceLabel = editorsChoiceLabelView;

    View editorsChoiceDividerView = linearLayout.findViewById(R.id.editors_choice_divider);
    editorsChoiceDivider = editorsChoiceDividerView;

    View premiumIconView = linearLayout.findViewById(R.id.premium_icon);
    premiumIcon = (TextView) premiumIconView;

    View viewedIconView = linearLayout.findViewById(R.id.viewed_icon);
    viewedIcon = viewedIconView;

    View numViewsView = linearLayout.findViewById(R.id.num_views);
    numViews = (TextView) numViewsView;

    View videoLengthView = linearLayout.findViewById(R.id.video_length);
    videoLength = (TextView) videoLengthView;
  }
}
