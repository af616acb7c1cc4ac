/*
 * Feeds a RecyclerView with question-and-answer rows of two kinds: thread items (author, optional
 * video, markdown text, likes and replies) and course upsell rows. getItemViewType maps each row's
 * RowType to a view type, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills the holder, leaving player creation and link clicks to the ThreadActionListener delegate.
 * Lists go through submitList, which records them in submittedRows before ListAdapter diffs them
 * in the background. addThreadItem builds on submittedRows, so back-to-back additions see each
 * other. ThreadDiffCallback matches rows by thread item id and compares a few fields to decide
 * when to rebind.
 */
package com.bellevik.techcareergrowth.qanda;

import com.google.android.exoplayer2.ExoPlayer;

import coil.Coil;
import coil.ImageLoader;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ActionClickListener;
import app.course.download.UserPrefs;
import app.deeplink.MarkdownRenderer;
import app.qanda.ui.CourseClickListener;
import app.qanda.ui.LikeClickListener;
import app.qanda.ui.PlayerVisibilityListener;
import app.qanda.ui.ThreadItemClickListener;

import coil.request.ImageRequest;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.QandAThreadItem;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.coroutines.internal.DurationFormatKt;

import kotlin.text.StringsKt;

public final class QandAThreadAdapter extends ListAdapter<QandAThreadRow, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. They must stay distinct.
     */
    private static final int TYPE_THREAD_ITEM = 0;
    private static final int TYPE_COURSE_UPSELL_ITEM = 1;

    /**
     * Read at bind time for the current user id, which decides whether the like icon shows the
     * liked state.
     */
    public final UserPrefs userSession;
    /**
     * Passed together with the row position to QandAThreadItem.getUserTitle when building each
     * author title.
     */
    public final String questionAskerId;
    /**
     * When false, no row shows a reply count. When true, every row except position 0 shows one.
     */
    public final boolean showReplyCounts;
    /**
     * Creates a player for each item with a video and is handed to MarkdownRenderer as the link
     * listener for rendered text.
     */
    public final ThreadActionListener delegate;
    /** The rows last given to submitList; getCurrentList holds them only once their diff is done. */
    private List<QandAThreadRow> submittedRows = getCurrentList();

    public QandAThreadAdapter(
            UserPrefs userSession,
            String questionAskerId,
            boolean showReplyCounts,
            ThreadActionListener delegate
    ) {
        // ListAdapter keeps this callback and uses it for the diff of every later submitList.
        super(new ThreadDiffCallback());
        this.userSession = userSession;
        this.questionAskerId = questionAskerId;
        this.showReplyCounts = showReplyCounts;
        this.delegate = delegate;
    }

    @Override
    public final int getItemViewType(int position) {
        // Any RowType other than the two handled here throws NoWhenBranchMatchedException instead
        // of picking a layout.
        switch (getItem(position).getRowType()) {
            case QANDA_THREAD_ITEM:
                return TYPE_THREAD_ITEM;
            case COURSE_UPSELL_ITEM:
                return TYPE_COURSE_UPSELL_ITEM;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout with attachToRoot false: the parent supplies
        // layout params, and RecyclerView attaches the view itself.
        switch (viewType) {
            case TYPE_THREAD_ITEM:
                return new ThreadItemViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(2131558610, parent, false)
                );
            case TYPE_COURSE_UPSELL_ITEM:
                return new CourseUpsellViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(2131558607, parent, false)
                );
            default:
                throw new IllegalStateException("Invalid item type: " + viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatching on getItemViewType again guarantees the cast below matches the holder type
        // that onCreateViewHolder built for this row.
        switch (getItemViewType(position)) {
            case TYPE_THREAD_ITEM: {
                ThreadItemViewHolder holder = (ThreadItemViewHolder) viewHolder;
                QandAThreadRow row = getItem(position);
                QandAThreadItem threadItem = row.getThreadItem();
                Context context = holder.itemView.getContext();

                // Both branches set visibility because holders are recycled and may still carry
                // the previous row's connector state.
                if (row.getShowTopConnector()) {
                    holder.topConnector.setVisibility(View.VISIBLE);
                } else {
                    holder.topConnector.setVisibility(View.GONE);
                }
                if (row.getShowBottomConnector()) {
                    holder.bottomConnector.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomConnector.setVisibility(View.GONE);
                }

                // Exactly one reply uses a fixed string. Any other count, zero included, fills
                // x_replies with the formatted number; three replies, for example, pass format(3).
                if (position > 0 && showReplyCounts) {
                    if (threadItem.getReplies().size() == 1) {
                        holder.numReplies.setText(2131952098);
                    } else {
                        holder.numReplies.setText(context.getString(
                                R.string.x_replies,
                                DurationFormatKt.format(threadItem.getReplies().size())
                        ));
                    }
                    holder.replyModule.setVisibility(View.VISIBLE);
                    // A new listener is set on every bind, replacing the one left from the
                    // holder's previous row.
                    holder.replyModule.setOnClickListener(
                            new ThreadItemClickListener(this, threadItem)
                    );
                } else {
                    holder.replyModule.setVisibility(View.GONE);
                }

                // Coil loads the author's photo asynchronously into userPhoto, using a new request
                // built on each bind with the view as its target.
                ImageLoader photoLoader = Coil.imageLoader(holder.userPhoto.getContext());
                ImageRequest.Builder photoRequest = new ImageRequest.Builder(holder.userPhoto.getContext());
                photoRequest.data(threadItem.getUser().getPictureUrl());
                photoRequest.target(holder.userPhoto);
                photoLoader.enqueue(photoRequest.build());

                String userTitle = threadItem.getUserTitle(
                        questionAskerId,
                        position,
                        holder.itemView.getResources()
                );
                holder.userTitle.setText(userTitle);
                holder.userSubtitle.setText(threadItem.getUser().getSubtitle());

                // A blank video URL hides both the container and the divider. Otherwise the
                // delegate creates a player on every bind of this row, and the player is set on
                // the holder's view.
                if (StringsKt.isBlank(threadItem.getVideoUrl())) {
                    holder.videoContainer.setVisibility(View.GONE);
                    holder.videoDivider.setVisibility(View.GONE);
                } else {
                    ExoPlayer player = delegate.createPlayer(threadItem);
                    holder.videoView.setPlayer(player);
                    holder.videoView.setControllerVisibilityListener(
                            new PlayerVisibilityListener(holder)
                    );
                    holder.fullScreenButton.setOnClickListener(
                            new ActionClickListener(1, this, holder)
                    );

                    holder.videoContainer.setVisibility(View.VISIBLE);
                    holder.videoDivider.setVisibility(View.VISIBLE);
                }

                // Visibility is set in both branches so a recycled holder never keeps a title from
                // an earlier row.
                if (StringsKt.isBlank(threadItem.getTitleText())) {
                    holder.questionTitle.setVisibility(View.GONE);
                } else {
                    holder.questionTitle.setText(threadItem.getTitleText());
                    holder.questionTitle.setVisibility(View.VISIBLE);
                }

                // Markdown is rendered into threadItemText with the delegate receiving link
                // clicks. Blank text hides the view instead.
                if (StringsKt.isBlank(threadItem.getTextMarkdown())) {
                    holder.threadItemText.setVisibility(View.GONE);
                } else {
                    MarkdownRenderer.render(
                            holder.itemView.getContext(),
                            delegate,
                            holder.threadItemText,
                            threadItem.getTextMarkdown()
                    );
                    holder.threadItemText.setVisibility(View.VISIBLE);
                }

                holder.threadItemTimestamp.setText(threadItem.getTimestampText(holder.itemView.getContext()));

                // The item counts as liked when the current user's id is among its liking user
                // ids. The icon then switches between two fixed text-and-colour resource pairs.
                boolean userLikedItem = threadItem.getLikingUserIds().contains(userSession.getUserId());
                if (userLikedItem) {
                    holder.likeIcon.setText(2131951895);
                    holder.likeIcon.setTextColor(ContextCompat.getColor(context, 2131100454));
                } else {
                    holder.likeIcon.setText(2131951896);
                    holder.likeIcon.setTextColor(ContextCompat.getColor(context, 2131100473));
                }
                // The like count follows the same rule as replies: one like uses a fixed string,
                // and any other count fills x_likes with the formatted number.
                if (threadItem.getLikingUserIds().size() == 1) {
                    holder.numLikes.setText(2131952091);
                } else {
                    holder.numLikes.setText(context.getString(
                            R.string.x_likes,
                            DurationFormatKt.format(threadItem.getLikingUserIds().size())
                    ));
                }
                holder.updateLikesText(threadItem, context);

                // LikeClickListener receives the position as it was at bind time, along with the
                // item, holder and context.
                holder.likeModule.setOnClickListener(
                        new LikeClickListener(threadItem, this, holder, context, position)
                );
                break;
            }
            case TYPE_COURSE_UPSELL_ITEM: {
                CourseUpsellViewHolder holder = (CourseUpsellViewHolder) viewHolder;
                QandAThreadRow row = getItem(position);
                Course course = row.getCourse();

                // The course banner is loaded asynchronously by Coil into bannerImage, the same
                // way as the author photo.
                ImageLoader bannerLoader = Coil.imageLoader(holder.bannerImage.getContext());
                ImageRequest.Builder bannerRequest = new ImageRequest.Builder(holder.bannerImage.getContext());
                bannerRequest.data(course.getBannerImageUrl());
                bannerRequest.target(holder.bannerImage);
                bannerLoader.enqueue(bannerRequest.build());

                // Builds a string resource, a space and an opening quote, then the course name,
                // then a closing quote and a period. A course named Kotlin yields the prefix
                // followed by "Kotlin". with only Kotlin in bold.
                SpannableStringBuilder courseName = new SpannableStringBuilder()
                        .append(holder.itemView.getContext().getString(2131951738))
                        .append(" \"");
                int boldStart = courseName.length();
                courseName.append(course.getName());
                // The span runs from just after the opening quote to the current end.
                // SPAN_INCLUSIVE_EXCLUSIVE keeps the closing quote and period appended next out of
                // the bold range.
                courseName.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        boldStart,
                        courseName.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                );
                courseName.append("\".");
                holder.courseName.setText(courseName);

                // Tapping anywhere on the upsell row fires CourseClickListener, which receives the
                // adapter and the row.
                holder.itemView.setOnClickListener(
                        new CourseClickListener(this, row)
                );
                break;
            }
            default:
                // getItemViewType returns only the two codes or throws, so this branch is reached
                // only if a new code is added without a case here.
                throw new IllegalStateException("Invalid item type: " + getItemViewType(position));
        }
    }

    /**
     * Appends a new thread item at the end while keeping a trailing upsell row last. It calls
     * Kotlin's last on submittedRows, which throws NoSuchElementException on an empty list, so at
     * least one row must already be present.
     */
    public final void addThreadItem(QandAThreadItem newThreadItem) {
        QandAThreadRow lastRow = CollectionsKt.last(submittedRows);
        ArrayList<QandAThreadRow> newRows = (ArrayList<QandAThreadRow>) CollectionsKt.toMutableList(submittedRows);
        // When the last row is the upsell, the new item goes just before it with both connectors
        // on. The upsell is rebuilt with the same fields and moved back to the end, so [A, B, U]
        // becomes [A, B, N, U].
        if (lastRow.getRowType() == QandAThreadRow.RowType.COURSE_UPSELL_ITEM) {
            QandAThreadRow newThreadItemRow = new QandAThreadRow(
                    QandAThreadRow.RowType.QANDA_THREAD_ITEM,
                    newThreadItem,
                    null,
                    true,
                    true
            );
            QandAThreadRow newUpsellRow = new QandAThreadRow(
                    lastRow.getRowType(),
                    lastRow.getThreadItem(),
                    lastRow.getCourse(),
                    lastRow.getShowTopConnector(),
                    lastRow.getShowBottomConnector()
            );
            CollectionsKt.removeLast(newRows);
            newRows.add(newThreadItemRow);
            newRows.add(newUpsellRow);
        } else {
            // Otherwise the new item is appended with only its top connector on. The former last
            // row is replaced by a copy whose bottom connector is on, so the line joins them: [A,
            // B] becomes [A, B', N].
            QandAThreadRow newThreadItemRow = new QandAThreadRow(
                    QandAThreadRow.RowType.QANDA_THREAD_ITEM,
                    newThreadItem,
                    null,
                    true,
                    false
            );
            // A new row object is built instead of changing the old one, so the previous list
            // keeps its old flags and the diff sees the connector change.
            QandAThreadRow newLastRow = new QandAThreadRow(
                    lastRow.getRowType(),
                    lastRow.getThreadItem(),
                    lastRow.getCourse(),
                    lastRow.getShowTopConnector(),
                    true
            );
            CollectionsKt.removeLast(newRows);
            newRows.add(newLastRow);
            newRows.add(newThreadItemRow);
        }
        // ListAdapter diffs the new list off the main thread, so getCurrentList reflects it only
        // after the diff completes; the next item is added to submittedRows instead.
        submitList(newRows);
    }

    /**
     * Lists passed through this overload update submittedRows before the background diff starts,
     * so addThreadItem sees the newest list even while that diff is pending.
     */
    @Override
    public void submitList(List<QandAThreadRow> list) {
        submittedRows = list;
        super.submitList(list);
    }

    /**
     * Tells ListAdapter which rows are the same item and which need rebinding after a new list is
     * submitted.
     */
    public static final class ThreadDiffCallback extends DiffUtil.ItemCallback<QandAThreadRow> {
        @Override
        public final boolean areItemsTheSame(QandAThreadRow oldItem, QandAThreadRow newItem) {
            // Rows are the same item when their thread item ids are equal. Objects.equals makes
            // two null ids count as equal.
            return Objects.equals(oldItem.getThreadItem().getId(), newItem.getThreadItem().getId());
        }

        @Override
        public final boolean areContentsTheSame(QandAThreadRow oldItem, QandAThreadRow newItem) {
            // Contents match when markdown, creation time, reply count and both connector flags
            // agree. When they differ, ListAdapter rebinds the row, and the connector flags are
            // what make addThreadItem's neighbour update redraw.
            return Objects.equals(oldItem.getThreadItem().getTextMarkdown(), newItem.getThreadItem().getTextMarkdown())
                    && oldItem.getThreadItem().getCreatedAt() == newItem.getThreadItem().getCreatedAt()
                    && oldItem.getThreadItem().getReplies().size() == newItem.getThreadItem().getReplies().size()
                    && oldItem.getShowTopConnector() == newItem.getShowTopConnector()
                    && oldItem.getShowBottomConnector() == newItem.getShowBottomConnector();
        }
    }

    /**
     * Caches the banner image and course name views of an upsell row, looked up once when the
     * holder is created.
     */
    public final class CourseUpsellViewHolder extends RecyclerView.ViewHolder {

        public final ImageView bannerImage;
        public final TextView courseName;

        public CourseUpsellViewHolder(View view) {
            super(view);
            bannerImage = view.findViewById(R.id.course_upsell_banner_image);
            courseName = view.findViewById(R.id.course_upsell_name);
        }
    }

    /**
     * Looks up every view of a thread item row once, at holder creation, so binding never searches
     * the view hierarchy.
     */
    public final class ThreadItemViewHolder extends RecyclerView.ViewHolder {

        public final View topConnector;
        public final View bottomConnector;
        public final ImageView userPhoto;
        public final TextView userTitle;
        public final TextView userSubtitle;
        public final View videoContainer;
        public final StyledPlayerView videoView;
        public final View fullScreenButton;
        public final View videoDivider;
        public final TextView questionTitle;
        public final TextView threadItemText;
        public final TextView threadItemTimestamp;
        public final View likeModule;
        public final TextView likeIcon;
        public final TextView numLikes;
        public final View replyModule;
        public final TextView numReplies;

        public ThreadItemViewHolder(View view) {
            super(view);
            topConnector = view.findViewById(R.id.top_connector);
            bottomConnector = view.findViewById(R.id.bottom_connector);
            userPhoto = view.findViewById(R.id.user_photo);
            userTitle = view.findViewById(R.id.user_title);
            userSubtitle = view.findViewById(R.id.user_subtitle);
            videoContainer = view.findViewById(R.id.video_container);
            videoView = view.findViewById(R.id.video_view);
            fullScreenButton = view.findViewById(R.id.full_screen_button);
            videoDivider = view.findViewById(R.id.video_divider);
            questionTitle = view.findViewById(R.id.question_title);
            threadItemText = view.findViewById(R.id.thread_item_text);
            threadItemTimestamp = view.findViewById(R.id.thread_item_timestamp);
            likeModule = view.findViewById(R.id.like_module);
            likeIcon = view.findViewById(R.id.like_icon);
            numLikes = view.findViewById(R.id.num_likes);
            replyModule = view.findViewById(R.id.reply_module);
            numReplies = view.findViewById(R.id.num_replies);
        }

        /**
         * Public, so the like count can be refreshed for a new liking-user list without rebinding
         * the whole row.
         */
        public final void updateLikesText(QandAThreadItem threadItem, Context context) {
            if (threadItem.getLikingUserIds().size() == 1) {
                numLikes.setText(2131952091);
            } else {
                numLikes.setText(context.getString(
                        R.string.x_likes,
                        DurationFormatKt.format(threadItem.getLikingUserIds().size())
                ));
            }
        }
    }

    /**
     * Callbacks the adapter needs from its host. Besides the link clicks inherited from
     * OnLinkClickListener, the host creates players and handles course, thread item and position
     * clicks.
     */
    public interface ThreadActionListener extends MarkdownRenderer.OnLinkClickListener {

        /**
         * Called on every bind of an item whose video URL is not blank. The returned player is set
         * on that holder's StyledPlayerView.
         */
        ExoPlayer createPlayer(QandAThreadItem threadItem);

        void onCourseUpsellClicked(Course course);

        void onThreadItemClicked(QandAThreadItem threadItem);

        void attachPlayerToView(ExoPlayer player, StyledPlayerView videoPlayer);

        void onThreadItemPositionClicked(int position, QandAThreadItem threadItem);
    }
}
