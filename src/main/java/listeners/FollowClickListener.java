/*
 * Click handler that calls the adapter's listener.followTag, marks adapter.lessonTag as followed,
 * and asks the header holder to redraw its follow state.
 */
package listeners;

import android.view.View;

import com.bellevik.techcareergrowth.lessontags.LessonTagLessonsAdapter;

/**
 * The tag page's follow button: follows the tag, then shows the unfollow button in its place.
 */
public final class FollowClickListener implements View.OnClickListener {

    public final LessonTagLessonsAdapter adapter;
    public final LessonTagLessonsAdapter.TagHeaderViewHolder holder;

    public FollowClickListener(LessonTagLessonsAdapter adapter, LessonTagLessonsAdapter.TagHeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.followTag();
        // The flag is set as soon as followTag returns, so the header flips without waiting on any
        // result.
        adapter.lessonTag.setFollowed(true);
        holder.updateFollowState();
    }
}
