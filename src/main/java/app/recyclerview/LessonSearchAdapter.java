package app.recyclerview;

import app.views.LayoutInflateKt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p_2;
import androidx.recyclerview.widget.v_2;

import b6.VideoCardViewHolder;

import com.bellevik.techcareergrowth.models.Lesson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.qanda.ui.LessonViewHolder;

import app.coroutines.internal.ListUtils;

/**
 * Shows lessons from a search. Q&A lessons and other lessons use different view holders.
 */
public final class LessonSearchAdapter extends v_2<Lesson, RecyclerView.C_2> implements VideoCardViewHolder.FeedCardListener {

    public final SearchListener listener;

    public interface SearchListener extends LessonViewHolder.LessonClickCallback {
        void onLessonSelected(Lesson lesson, ArrayList<Lesson> arrayList);
    }

    public LessonSearchAdapter(SearchListener searchListener) {
        super(new LessonDiffCallback());
        Intrinsics.checkNotNullParameter(searchListener, "listener");
        this.listener = searchListener;
    }

    @Override
    public final int f(int i) {
        // Type 2 is for lessons of type "q&a", and type 1 is for all others. j must create a
        // matching holder for each of these values.
        return Intrinsics.areEqual(o(i).getType(), "q&a") ? 2 : 1;
    }

    @Override
    public final void i(RecyclerView.C_2 holder, int i) {
        int itemViewType = f(i);
        if (itemViewType != 1) {
            if (itemViewType != 2) {
                return;
            }
            LessonViewHolder lessonViewHolder = (LessonViewHolder) holder;
            Lesson item = o(i);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            lessonViewHolder.bind(item, this.listener);
            return;
        }
        VideoCardViewHolder videoCardViewHolder = (VideoCardViewHolder) holder;
        Lesson item2 = o(i);
        Intrinsics.checkNotNullExpressionValue(item2, "getItem(position)");
        videoCardViewHolder.bind(i, this, item2);
    }

    @Override
    public final RecyclerView.C_2 j(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType != 1) {
            if (viewType != 2) {
                throw new IllegalStateException(("Unsupported lesson list view type: " + viewType).toString());
            }
            View view = LayoutInflateKt.inflate(parent, 2131558611, parent, false,
                    "from(parent.context).inf\u2026  false\n                )");
            return new LessonViewHolder(view);
        } else {
            View inflate = LayoutInflateKt.inflate(parent, 2131558498, parent, false,
                    "from(parent.context).inf\u2026  false\n                )");
            return new VideoCardViewHolder(inflate);
        }
    }

    @Override
    public final void onItemClick(int i, Lesson lesson) {
        List<Lesson> list = this.d.f;
        Intrinsics.checkNotNullExpressionValue(list, "currentList");
        this.listener.onLessonSelected(lesson, ListUtils.fromPosition(i, list));
    }

    /**
     * a compares the lessons themselves, while b compares only their ids.
     */
    public static final class LessonDiffCallback extends p_2.e_2 {
        @Override
        public final boolean a(Object oldItem, Object newItem) {
            return Intrinsics.areEqual((Lesson) oldItem, (Lesson) newItem);
        }

        @Override
        public final boolean b(Object oldItem, Object newItem) {
            Lesson oldLesson = (Lesson) oldItem;
            Lesson newLesson = (Lesson) newItem;
            return Intrinsics.areEqual(oldLesson.getId(), newLesson.getId());
        }
    }
}
