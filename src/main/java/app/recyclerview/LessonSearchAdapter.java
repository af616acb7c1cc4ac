/*
 * Lists lesson search results in a RecyclerView with two row kinds. Q&a lessons get a
 * LessonViewHolder bound to the search listener; all other lessons get a VideoCardViewHolder bound
 * to this adapter. Updates arrive as whole lists through submitList, and LessonDiffCallback turns
 * them into row changes. Video card clicks come back through onItemClick, which forwards the
 * lesson together with a list derived from the current items and the clicked position.
 */
package app.recyclerview;

import app.views.LayoutInflateKt;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.feed.VideoCardViewHolder;

import com.bellevik.techcareergrowth.models.Lesson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.qanda.ui.LessonViewHolder;

import app.coroutines.internal.ListUtils;

public final class LessonSearchAdapter extends ListAdapter<Lesson, RecyclerView.ViewHolder> implements VideoCardViewHolder.FeedCardListener {

    /**
     * Receives selections forwarded from video cards and is handed directly to q&a rows as their
     * click callback.
     */
    public final SearchListener listener;

    public interface SearchListener extends LessonViewHolder.LessonClickCallback {
        void onLessonSelected(Lesson lesson, ArrayList<Lesson> lessons);
    }

    public LessonSearchAdapter(SearchListener searchListener) {
        super(new LessonDiffCallback());
        // Throws at construction when the listener is null, since both binding and click handling
        // use it.
        Intrinsics.checkNotNullParameter(searchListener, "listener");
        this.listener = searchListener;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 2 is for "q&a" lessons and type 1 for all others. onCreateViewHolder must create a
        // matching holder for each of these values.
        return Intrinsics.areEqual(getItem(position).getType(), "q&a") ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item at this position, so the cast below matches the
        // holder onCreateViewHolder made for the same type. Any other value binds nothing.
        int itemViewType = getItemViewType(position);
        if (itemViewType != 1) {
            if (itemViewType != 2) {
                return;
            }
            LessonViewHolder lessonViewHolder = (LessonViewHolder) holder;
            Lesson item = getItem(position);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            lessonViewHolder.bindLesson(item, this.listener);
            return;
        }
        VideoCardViewHolder videoCardViewHolder = (VideoCardViewHolder) holder;
        Lesson videoItem = getItem(position);
        Intrinsics.checkNotNullExpressionValue(videoItem, "getItem(position)");
        // Passes this adapter as the card's listener, so its clicks arrive in onItemClick with the
        // position given here.
        videoCardViewHolder.bind(position, this, videoItem);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType != 1) {
            if (viewType != 2) {
                // getItemViewType produces only types 1 and 2, and any other value fails fast
                // here.
                throw new IllegalStateException("Unsupported lesson list view type: " + viewType);
            }
            View view = LayoutInflateKt.inflate(parent, 2131558611, parent, false,
                    "from(parent.context).inf\u2026  false\n                )");
            return new LessonViewHolder(view);
        } else {
            View view = LayoutInflateKt.inflate(parent, 2131558498, parent, false,
                    "from(parent.context).inf\u2026  false\n                )");
            return new VideoCardViewHolder(view);
        }
    }

    @Override
    public final void onItemClick(int position, Lesson lesson) {
        List<Lesson> list = getCurrentList();
        // Uses the committed current list, the same list that the position indexes into.
        this.listener.onLessonSelected(lesson, ListUtils.fromPosition(position, list));
    }

    /**
     * areContentsTheSame compares the lessons themselves, areItemsTheSame only their ids.
     */
    public static final class LessonDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            return Intrinsics.areEqual((Lesson) oldItem, (Lesson) newItem);
        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Matching ids mark the same lesson, so when only the contents differ, DiffUtil
            // reports a changed row in place rather than a removal and an insertion.
            Lesson oldLesson = (Lesson) oldItem;
            Lesson newLesson = (Lesson) newItem;
            return Intrinsics.areEqual(oldLesson.getId(), newLesson.getId());
        }
    }
}
