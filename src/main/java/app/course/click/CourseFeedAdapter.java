/*
 * Shows a course feed in a RecyclerView with four kinds of row: a chip row for picking a course
 * filter, a row that binds no data, a course card, and a message row for a filter with no courses.
 * getItemViewType turns each item's type into a view type from 1 to 4. onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills that holder from the item at the
 * position. The chip row hands chip changes to a SorterChangeListener, which reports the new
 * filter through the listener field. CourseDiffCallback decides which rows DiffUtil treats as the
 * same row or as unchanged when a new list is submitted.
 */
package app.course.click;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseFeedItem;

import java.io.File;

import coil.ImageLoader;
import coil.Coil;
import coil.request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import app.views.LayoutInflateKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;
import app.coroutines.internal.DurationFormatKt;

public final class CourseFeedAdapter extends ListAdapter<CourseFeedItem, RecyclerView.ViewHolder> {

    /**
     * Callbacks the feed makes to the outside; onSorterSelected receives the chosen filter
     * together with the chip row's horizontal scroll offset, which SorterChangeListener reads just
     * before calling it.
     */
    public interface CourseFeedListener {
        void onCourseClicked(Course course);
        void onSorterSelected(Course.CourseFilter filter, int scrollPosition);
    }

    /**
     * Assigned from outside; SorterChangeListener calls it without a null check, so it has to be
     * set before a user changes a chip.
     */
    public CourseFeedAdapter.CourseFeedListener listener;

    @Override
    public final int getItemViewType(int position) {
        // The view type is the item type's ordinal plus one; for example, ordinal 2 gives 3, which
        // onCreateViewHolder inflates as a CourseViewHolder.
        CourseFeedItem.ItemType itemType = this.getItem(position).type;
        switch(itemType.ordinal()) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                // An item type past the fourth constant has no view type and fails here.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same view type that created the holder, so each cast below matches the
        // holder class onCreateViewHolder built for it.
        switch(this.getItemViewType(position)) {
            case 1:
                CourseFeedAdapter.SorterViewHolder sorterHolder = (CourseFeedAdapter.SorterViewHolder)holder;
                CourseFeedItem feedItem = this.getItem(position);
                ChipGroup sorterGroup = sorterHolder.sorterGroup;
                // Chip of the downloaded courses filter, shown first when offline
                Chip downloadedSorterChip = (Chip) sorterGroup.findViewById(2131362031);
                if (feedItem.isOffline) {
                    // The removal comes first because a view can have only one parent, and addView
                    // throws for a child that is still attached; re-adding at index 0 puts the
                    // chip at the start of the row.
                    sorterGroup.removeView(downloadedSorterChip);
                    sorterGroup.addView(downloadedSorterChip, 0);
                }

                // Chip IDs follow the order of the course filters
                switch(feedItem.filter.ordinal()) {
                    case 0:
                        sorterGroup.check(2131362376);
                        break;
                    case 1:
                        sorterGroup.check(2131362155);
                        break;
                    case 2:
                        sorterGroup.check(2131362192);
                        break;
                    case 3:
                        sorterGroup.check(2131362436);
                        break;
                    case 4:
                        sorterGroup.check(2131361951);
                        break;
                    case 5:
                        sorterGroup.check(2131362031);
                }

                HorizontalScrollView feedScrollView = sorterHolder.scrollView;
                // Restores the horizontal offset the row had when a filter was picked, because
                // SorterChangeListener sends getScrollX along with the new filter.
                feedScrollView.scrollTo(feedItem.scrollPosition, 0);
                int index = 0;

                // The checked chip can't be picked again
                for(; index < sorterGroup.getChildCount(); ++index) {
                    View child = sorterGroup.getChildAt(index);
                    // getChildAt returns null for an index out of range; that case becomes an
                    // exception before the cast to Chip.
                    if (child == null) {
                        throw new IndexOutOfBoundsException();
                    }

                    // Enables every chip except the checked one; for example, with the third chip
                    // checked, only the third is disabled. Every child is cast to Chip, so the
                    // group must hold nothing else.
                    child.setEnabled(!((Chip)child).isChecked());
                }

                // A new listener on each bind ties the group to this position's item and holder,
                // so on a recycled row a chip change rewrites the filter of the item now shown.
                sorterGroup.setOnCheckedStateChangeListener(new SorterChangeListener(feedItem, sorterHolder, this));
                break;
            case 2:
                break;
            case 3:
                CourseFeedAdapter.CourseViewHolder courseViewHolder = (CourseFeedAdapter.CourseViewHolder)holder;
                Course course = this.getItem(position).course;
                int progressPercentage = course.getProgressPercentage();
                String bannerImageUrl = course.getBannerImageUrl();
                // Remote images load from their URL, others from a local file
                boolean isRemoteBanner = StringsKt.startsWith(bannerImageUrl, "https://", false);
                ImageView imageView;
                ImageLoader imageLoader;
                ImageRequest.Builder builder;
                if (isRemoteBanner) {
                    imageView = courseViewHolder.bannerImage;
                    imageLoader = Coil.imageLoader(imageView.getContext());
                    builder = new ImageRequest.Builder(imageView.getContext());
                    builder.data(bannerImageUrl);
                    builder.target(imageView);
                    // enqueue loads in the background and writes the image into the view when it
                    // finishes, so the bind returns without waiting.
                    imageLoader.enqueue(builder.build());
                } else {
                    imageView = courseViewHolder.bannerImage;
                    File bannerFile = new File(bannerImageUrl);
                    imageLoader = Coil.imageLoader(imageView.getContext());
                    builder = new ImageRequest.Builder(imageView.getContext());
                    builder.data(bannerFile);
                    builder.target(imageView);
                    imageLoader.enqueue(builder.build());
                }

                courseViewHolder.courseName.setText(course.getName());
                LinearProgressIndicator progressBar = courseViewHolder.progressBar;
                // Both branches set visibility because holders are recycled, and a card that
                // showed a bar for one course must hide it for the next. For example, 0 hides the
                // bar, and 40 sets the progress to 40 and shows the bar.
                if (progressPercentage == 0) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(progressPercentage);
                    progressBar.setVisibility(View.VISIBLE);
                }

                long totalDurationMs = course.getTotalDurationMs();
                View itemView = courseViewHolder.itemView;
                Context context = itemView.getContext();
                String durationText = DurationFormatKt.formatDuration(totalDurationMs, context);
                courseViewHolder.durationText.setText(durationText);
                String pictureUrl = course.getCreator().getPictureUrl();
                boolean isRemotePhoto = StringsKt.startsWith(pictureUrl, "https://", false);
                if (isRemotePhoto) {
                    imageView = courseViewHolder.authorPhoto;
                    imageLoader = Coil.imageLoader(imageView.getContext());
                    builder = new ImageRequest.Builder(imageView.getContext());
                    builder.data(pictureUrl);
                    builder.target(imageView);
                    imageLoader.enqueue(builder.build());
                } else {
                    imageView = courseViewHolder.authorPhoto;
                    File file = new File(pictureUrl);
                    imageLoader = Coil.imageLoader(imageView.getContext());
                    builder = new ImageRequest.Builder(imageView.getContext());
                    builder.data(file);
                    builder.target(imageView);
                    imageLoader.enqueue(builder.build());
                }

                String authorName = course.getCreator().getName();
                courseViewHolder.authorName.setText(authorName);
                String authorTitle = course.getCreator().getTagline();
                courseViewHolder.authorTitle.setText(authorTitle);
                // Replaced on every bind so a recycled card carries the course it now shows.
                itemView.setOnClickListener(new CourseClickListener(this, course));
                break;
            case 4:
                CourseFeedAdapter.NoCoursesViewHolder noCoursesHolder = (CourseFeedAdapter.NoCoursesViewHolder)holder;
                CourseFeedItem noCoursesItem = this.getItem(position);
                Context messageContext = noCoursesHolder.itemView.getContext();
                String message;

                // The filter ordinal picks the message: ordinals 0 and 1 share one string, and any
                // ordinal past 5 throws.
                switch(noCoursesItem.filter.ordinal()) {
                    case 0:
                    case 1:
                        message = messageContext.getString(R.string.no_fresh_courses_state);
                        break;
                    case 2:
                        message = messageContext.getString(2131952069);
                        break;
                    case 3:
                        message = messageContext.getString(R.string.no_saved_courses_state);
                        break;
                    case 4:
                        message = messageContext.getString(2131952064);
                        break;
                    case 5:
                        message = messageContext.getString(2131952065);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                noCoursesHolder.emptyMessage.setText(message);
                break;
            default:
                // A new view type needs a case here as well as in onCreateViewHolder.
                throw new IllegalStateException("Invalid item type: " + this.getItemViewType(position));
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // Each view type inflates its own layout with false passed for attaching, because
        // RecyclerView adds the holder's view to the parent itself.
        switch(itemType) {
            case 1:
                View sorterView = LayoutInflateKt.inflate(parent, 2131558444, parent, false,
                        "from(parent.context).inf\u2026  false\n                )");
                return new CourseFeedAdapter.SorterViewHolder(sorterView);
            case 2:
                View emptyView = LayoutInflateKt.inflate(parent, 2131558485, parent, false,
                        "from(parent.context).inf\u2026  false\n                )");
                return new CourseFeedAdapter.EmptyViewHolder(emptyView);
            case 3:
                View courseView = LayoutInflateKt.inflate(parent, 2131558447, parent, false,
                        "from(parent.context).inf\u2026  false\n                )");
                return new CourseFeedAdapter.CourseViewHolder(courseView);
            case 4:
                View noCoursesView = LayoutInflateKt.inflate(parent, 2131558448, parent, false,
                        "from(parent.context).inf\u2026  false\n                )");
                return new CourseFeedAdapter.NoCoursesViewHolder(noCoursesView);
            default:
                throw new IllegalStateException("Invalid item type: " + itemType);
        }
    }

    /**
     * The callback decides how a submitted list is diffed; CourseDiffCallback casts its arguments
     * to CourseFeedItem, so it fits only lists of those.
     */
    public CourseFeedAdapter(DiffUtil.ItemCallback config) {
        super(config);
    }

    /**
     * Looks up the chip group and its scroll view once at creation, so each bind reuses them.
     */
    public final class SorterViewHolder extends RecyclerView.ViewHolder {
        public final ChipGroup sorterGroup;
        public final HorizontalScrollView scrollView;

        public SorterViewHolder(View itemView) {
            super(itemView);
            View foundView = itemView.findViewById(R.id.course_sorters);
            this.sorterGroup = (ChipGroup)foundView;
            foundView = itemView.findViewById(R.id.sort_pill_scroll_view);
            this.scrollView = (HorizontalScrollView)foundView;
        }
    }

    /**
     * Binds nothing; onBindViewHolder leaves view type 2 as it was inflated.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class NoCoursesViewHolder extends RecyclerView.ViewHolder {
        public final TextView emptyMessage;

        public NoCoursesViewHolder(View itemView) {
            super(itemView);
            View foundView = itemView.findViewById(R.id.no_courses_message);
            this.emptyMessage = (TextView)foundView;
        }
    }

    /**
     * Caches the seven views a course card fills, so a bind does no view lookups.
     */
    public final class CourseViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bannerImage;
        public final TextView courseName;
        public final LinearProgressIndicator progressBar;
        public final ImageView authorPhoto;
        public final TextView authorName;
        public final TextView authorTitle;
        public final TextView durationText;

        public CourseViewHolder(View itemView) {
            super(itemView);
            View foundView = itemView.findViewById(R.id.course_banner_image);
            this.bannerImage = (ImageView)foundView;
            foundView = itemView.findViewById(R.id.course_name);
            this.courseName = (TextView)foundView;
            foundView = itemView.findViewById(R.id.course_progress_bar);
            this.progressBar = (LinearProgressIndicator)foundView;
            foundView = itemView.findViewById(R.id.author_photo);
            this.authorPhoto = (ImageView)foundView;
            foundView = itemView.findViewById(R.id.author_name);
            this.authorName = (TextView)foundView;
            foundView = itemView.findViewById(R.id.author_title);
            this.authorTitle = (TextView)foundView;
            foundView = itemView.findViewById(R.id.course_duration);
            this.durationText = (TextView)foundView;
        }
    }

    public static final class CourseDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            CourseFeedItem oldFeedItem = (CourseFeedItem)oldItem;
            CourseFeedItem newFeedItem = (CourseFeedItem)newItem;
            Course oldCourse = oldFeedItem.course;
            Course newCourse = newFeedItem.course;
            // The sorter, placeholder and message rows hold no course: their filter is what they show.
            if (oldCourse == null || newCourse == null) return oldFeedItem.filter == newFeedItem.filter;
            // Course rows count as unchanged when their name, banner, filter and progress match;
            // for example, progress going from 20 to 30 marks the row changed and it is rebound.
            // Rows built by CourseFeedUpdater have a null filter on both sides, and those filters
            // compare equal.
            return Intrinsics.areEqual(oldCourse.getName(), newCourse.getName()) && Intrinsics.areEqual(oldCourse.getBannerImageUrl(), newCourse.getBannerImageUrl()) && oldFeedItem.filter == newFeedItem.filter && oldCourse.getProgressPercentage() == newCourse.getProgressPercentage();
        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            CourseFeedItem oldFeedItem = (CourseFeedItem)oldItem;
            CourseFeedItem newFeedItem = (CourseFeedItem)newItem;
            // Rows without a course match when their types match and both courses are null, and a
            // null course never matches a non-null one. Course rows match by type and course id,
            // so a course with edited fields keeps its row and goes on to areContentsTheSame.
            if (oldFeedItem.course == null || newFeedItem.course == null) return oldFeedItem.type == newFeedItem.type && oldFeedItem.course == newFeedItem.course;
            return oldFeedItem.type == newFeedItem.type && Intrinsics.areEqual(oldFeedItem.course.getId(), newFeedItem.course.getId());
        }
    }
}
