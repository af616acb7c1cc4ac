/*
 * Holds the views of one lesson row. They are looked up once from the row layout, so binding code
 * can set name, thumbnail, progress, badges, view count and length without searching again.
 */
package app.lesson.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bellevik.techcareergrowth.R;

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

  /**
   * Each lookup searches the row passed in; findViewById returns null for an ID the layout lacks,
   * and a cast throws ClassCastException if the view there has another type.
   */
  public LessonViewHolder(LinearLayout linearLayout) {
    itemView = linearLayout;
    card = linearLayout.findViewById(R.id.video_card);
    lessonName = (TextView) linearLayout.findViewById(R.id.lesson_name);
    thumbnail = (ImageView) linearLayout.findViewById(R.id.lesson_thumbnail);
    progressBar = (LinearProgressIndicator) linearLayout.findViewById(R.id.video_progress_bar);
    editorsChoiceLabel = linearLayout.findViewById(R.id.editors_choice_label);
    editorsChoiceDivider = linearLayout.findViewById(R.id.editors_choice_divider);
    premiumIcon = (TextView) linearLayout.findViewById(R.id.premium_icon);
    viewedIcon = linearLayout.findViewById(R.id.viewed_icon);
    numViews = (TextView) linearLayout.findViewById(R.id.num_views);
    videoLength = (TextView) linearLayout.findViewById(R.id.video_length);
  }
}
