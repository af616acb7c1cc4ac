/*
 * Click handler that calls the adapter's listener.unfollowTag, clears the followed flag on
 * adapter.lessonTag, and asks the header holder to redraw its follow state.
 */
package listeners;

import android.view.View;

import com.bellevik.techcareergrowth.lessontags.LessonTagLessonsAdapter;

/**
 * The tag page's unfollow button: unfollows the tag, then shows the follow button in its place.
 */
public final class UnfollowClickListener implements View.OnClickListener {

    public final LessonTagLessonsAdapter adapter;
    public final LessonTagLessonsAdapter.TagHeaderViewHolder holder;

    public UnfollowClickListener(LessonTagLessonsAdapter adapter, LessonTagLessonsAdapter.TagHeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.unfollowTag();
        // Cleared as soon as unfollowTag returns, without waiting on any result, just as
        // FollowClickListener sets it.
        adapter.lessonTag.setFollowed(false);
        holder.updateFollowState();
    }
}
