package com.bellevik.techcareergrowth.profile;

import S0.h_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p_2;
import androidx.recyclerview.widget.v_2;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bellevik.techcareergrowth.models.Course;

import kotlin.jvm.internal.Intrinsics;

import app.home3.CourseClickListener;

import util.DurationFormatter;

/**
 * List adapter that finds row changes with the given diff callback; each row shows one Course and
 * passes the adapter and that course to CourseClickListener on click.
 */
public final class CourseAdapter extends v_2 {
  public CourseSelectionListener clickListener;

  public CourseAdapter(p_2.e_2 diffCallback) {
    super(diffCallback);
  }

  @Override
  public final RecyclerView.C_2 j(RecyclerView parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View view = LayoutInflater.from(parent.getContext())
            .inflate(2131558447, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026          false\n        )");
    return new CourseViewHolder(view);
  }

  @Override
  public final void i(RecyclerView.C_2 holder, int position) {
    CourseViewHolder viewHolder = (CourseViewHolder) holder;
    Object item = o(position);
    Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");

    Course course = (Course) item;
    int progressPercentage = course.getProgressPercentage();
    // Queue an asynchronous load of the banner image into its view
    String bannerImageUrl = course.getBannerImageUrl();
    ImageView bannerImage = viewHolder.bannerImage;
    h_2 bannerLoader = S0.a_2.a(bannerImage.getContext());
    b1.h_2.a_2 bannerRequest = new b1.h_2.a_2(bannerImage.getContext());
    bannerRequest.c = bannerImageUrl;
    bannerRequest.b(bannerImage);
    bannerLoader.a(bannerRequest.a());
    viewHolder.courseName.setText(course.getName());
    // Progress is written only when non-zero; a zero row hides the bar, so a leftover value from a
    // recycled holder is never shown.
    if (progressPercentage != 0) {
      viewHolder.progressBar.setProgress(progressPercentage);
    }
    viewHolder.progressBar.setVisibility(progressPercentage == 0 ? View.GONE : View.VISIBLE);
    long totalDurationMs = course.getTotalDurationMs();
    View itemView = viewHolder.a;
    Context context = itemView.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
    String durationText = DurationFormatter.formatDuration(totalDurationMs, context);
    viewHolder.duration.setText(durationText);

    String pictureUrl = course.getCreator().getPictureUrl();
    ImageView authorPhoto = viewHolder.authorPhoto;
    h_2 photoLoader = S0.a_2.a(authorPhoto.getContext());
    b1.h_2.a_2 photoRequest = new b1.h_2.a_2(authorPhoto.getContext());
    photoRequest.c = pictureUrl;
    photoRequest.b(authorPhoto);
    photoLoader.a(photoRequest.a());
    String name = course.getCreator().getName();
    viewHolder.authorName.setText(name);
    String tagline = course.getCreator().getTagline();
    viewHolder.authorTitle.setText(tagline);

    // The click listener is replaced on every bind so a recycled row reports the course it now
    // shows.
    itemView.setOnClickListener(new CourseClickListener(CourseAdapter.this, course));
  }

  /**
   * b matches rows by id only; a compares only name, banner URL and progress, so a change to
   * duration or creator alone does not rebind the row.
   */
  public static final class CourseDiffCallback extends p_2.e_2 {
    @Override
    public final boolean a(Object oldItem, Object newItem) {
      Course oldCourse = (Course) oldItem;
      Course newCourse = (Course) newItem;
      return Intrinsics.areEqual(oldCourse.getName(), newCourse.getName()) && Intrinsics.areEqual(oldCourse.getBannerImageUrl(), newCourse.getBannerImageUrl()) && oldCourse.getProgressPercentage() == newCourse.getProgressPercentage();
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
      Course oldCourse = (Course) oldItem;
      Course newCourse = (Course) newItem;
      return Intrinsics.areEqual(oldCourse.getId(), newCourse.getId());
    }
  }

  /**
   * Views are looked up once per holder, so binding does no lookups.
   */
  public final class CourseViewHolder extends RecyclerView.C_2 {

    public final ImageView bannerImage;

    public final TextView courseName;

    public final LinearProgressIndicator progressBar;

    public final ImageView authorPhoto;

    public final TextView authorName;

    public final TextView authorTitle;

    public final TextView duration;

    public CourseViewHolder(View view) {
      super(view);
      View found = view.findViewById(2131361971);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.course_banner_image)");
      this.bannerImage = (ImageView) found;
      found = view.findViewById(2131361977);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.course_name)");
      this.courseName = (TextView) found;
      found = view.findViewById(2131361979);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.course_progress_bar)");
      this.progressBar = (LinearProgressIndicator) found;
      found = view.findViewById(2131361887);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.author_photo)");
      this.authorPhoto = (ImageView) found;
      found = view.findViewById(2131361886);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.author_name)");
      this.authorName = (TextView) found;
      found = view.findViewById(2131361889);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.author_title)");
      this.authorTitle = (TextView) found;
      found = view.findViewById(2131361974);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.course_duration)");
      this.duration = (TextView) found;
    }
  }

  /**
   * Receives the course of the row that was chosen.
   */
  public interface CourseSelectionListener {
    void onCourseSelected(Course course);
  }
}
