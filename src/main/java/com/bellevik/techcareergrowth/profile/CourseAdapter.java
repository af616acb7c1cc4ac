/*
 * Shows a list of courses in a RecyclerView. Each row has a banner image, the course name, an
 * optional progress bar, the formatted total duration, and the creator's photo, name and tagline.
 * ListAdapter keeps the current list and uses the supplied DiffUtil callback to decide which rows
 * to rebind when a new list is submitted. onCreateViewHolder inflates a row and wraps it in
 * CourseViewHolder, which looks up every child view once. onBindViewHolder then fills those views
 * from the Course at that position and attaches a CourseClickListener built from this adapter and
 * that course.
 */
package com.bellevik.techcareergrowth.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Course;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

import app.home3.CourseClickListener;

import app.coroutines.internal.DurationFormatKt;

public final class CourseAdapter extends ListAdapter<Course, RecyclerView.ViewHolder> {
  /**
   * Public and never assigned in this class, so it stays null until code outside the adapter sets
   * it.
   */
  public CourseSelectionListener clickListener;

  /**
   * ListAdapter uses this callback on every submitted list; CourseDiffCallback below is the one
   * written for Course.
   */
  public CourseAdapter(DiffUtil.ItemCallback<Course> diffCallback) {
    super(diffCallback);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Kotlin runtime check that throws immediately if RecyclerView passes a null parent.
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row itself; the parent is still passed
    // so the row's layout params are resolved against it.
    View view = LayoutInflater.from(parent.getContext())
            .inflate(2131558447, parent, false);
    // Throws a NullPointerException here if inflation returned null, rather than failing later
    // inside the holder.
    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026          false\n        )");
    return new CourseViewHolder(view);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates CourseViewHolder instances.
    CourseViewHolder viewHolder = (CourseViewHolder) holder;
    Course course = getItem(position);
    Intrinsics.checkNotNullExpressionValue(course, "getItem(position)");

    // Read once and used both for the bar's value and for its visibility below.
    int progressPercentage = course.getProgressPercentage();
    // Queue an asynchronous load of the banner image into its view
    String bannerImageUrl = course.getBannerImageUrl();
    ImageView bannerImage = viewHolder.bannerImage;
    // The request is enqueued and returns at once; Coil sets the image on the view when loading
    // finishes, so binding never waits on the network.
    ImageLoader bannerLoader = Coil.imageLoader(bannerImage.getContext());
    ImageRequest.Builder bannerRequest = new ImageRequest.Builder(bannerImage.getContext());
    bannerRequest.data(bannerImageUrl);
    bannerRequest.target(bannerImage);
    bannerLoader.enqueue(bannerRequest.build());
    viewHolder.courseName.setText(course.getName());
    // Rows are recycled, so visibility is set on every bind. A course at 40 sets the bar to 40 and
    // shows it; a course at 0 leaves the old value and hides the bar with GONE, so it takes no
    // space. Without the reset, a row that showed 40% would keep its bar when rebound to a course
    // at 0.
    if (progressPercentage != 0) {
      viewHolder.progressBar.setProgress(progressPercentage);
    }
    viewHolder.progressBar.setVisibility(progressPercentage == 0 ? View.GONE : View.VISIBLE);
    long totalDurationMs = course.getTotalDurationMs();
    View itemView = viewHolder.itemView;
    Context context = itemView.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
    // Converts the millisecond total to display text; the context is passed so the formatter can
    // reach resources.
    String durationText = DurationFormatKt.formatDuration(totalDurationMs, context);
    viewHolder.duration.setText(durationText);

    // The creator is fetched through getCreator() for each of its three fields.
    String pictureUrl = course.getCreator().getPictureUrl();
    ImageView authorPhoto = viewHolder.authorPhoto;
    ImageLoader photoLoader = Coil.imageLoader(authorPhoto.getContext());
    ImageRequest.Builder photoRequest = new ImageRequest.Builder(authorPhoto.getContext());
    photoRequest.data(pictureUrl);
    photoRequest.target(authorPhoto);
    photoLoader.enqueue(photoRequest.build());
    String name = course.getCreator().getName();
    viewHolder.authorName.setText(name);
    String tagline = course.getCreator().getTagline();
    viewHolder.authorTitle.setText(tagline);

    // A new listener is attached on each bind, which replaces the one left on a recycled view by
    // its previous course.
    itemView.setOnClickListener(new CourseClickListener(CourseAdapter.this, course));
  }

  /**
   * areItemsTheSame matches rows by id only; areContentsTheSame compares only name, banner URL and progress, so a change to
   * duration or creator alone does not rebind the row.
   */
  public static final class CourseDiffCallback extends DiffUtil.ItemCallback<Course> {
    /**
     * Only called for pairs that areItemsTheSame matched; returning false makes the row rebind in
     * place.
     */
    @Override
    public final boolean areContentsTheSame(Course oldCourse, Course newCourse) {
      return Intrinsics.areEqual(oldCourse.getName(), newCourse.getName()) && Intrinsics.areEqual(oldCourse.getBannerImageUrl(), newCourse.getBannerImageUrl()) && oldCourse.getProgressPercentage() == newCourse.getProgressPercentage();
    }

    @Override
    public final boolean areItemsTheSame(Course oldCourse, Course newCourse) {
      // Intrinsics.areEqual is null-safe equality, so two courses with null ids count as the same
      // item.
      return Intrinsics.areEqual(oldCourse.getId(), newCourse.getId());
    }
  }

  /**
   * An inner, non-static class, so every holder keeps a reference to its enclosing adapter.
   */
  public final class CourseViewHolder extends RecyclerView.ViewHolder {

    public final ImageView bannerImage;

    public final TextView courseName;

    public final LinearProgressIndicator progressBar;

    public final ImageView authorPhoto;

    public final TextView authorName;

    public final TextView authorTitle;

    public final TextView duration;

    /**
     * All seven child views are looked up once per holder, so binds never search the view tree.
     * Each check throws at creation if the row layout lacks that view, and each cast fails if the
     * view has another type.
     */
    public CourseViewHolder(View view) {
      super(view);
      View found = view.findViewById(2131361971);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.course_banner_image)");
      this.bannerImage = (ImageView) found;
      found = view.findViewById(2131361977);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.course_name)");
      this.courseName = (TextView) found;
      found = view.findViewById(R.id.course_progress_bar);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.course_progress_bar)");
      this.progressBar = (LinearProgressIndicator) found;
      found = view.findViewById(2131361887);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.author_photo)");
      this.authorPhoto = (ImageView) found;
      found = view.findViewById(2131361886);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.author_name)");
      this.authorName = (TextView) found;
      found = view.findViewById(R.id.author_title);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.author_title)");
      this.authorTitle = (TextView) found;
      found = view.findViewById(2131361974);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.course_duration)");
      this.duration = (TextView) found;
    }
  }

  /**
   * Callback type for a chosen course; the adapter can hold one in clickListener.
   */
  public interface CourseSelectionListener {
    void onCourseSelected(Course course);
  }
}
