/*
 * Drives the home feed list, whose rows are HomeFeedItem entries. getItemViewType turns each
 * item's CardType into a view type, onCreateViewHolder inflates the matching holder and
 * onBindViewHolder fills it, but only while listener is set. Loaded flags set from outside switch
 * the banner and sorter rows from placeholder to live state, and reloadLessonCards keeps the first
 * two rows and replaces every row after them with cards for the chosen sort. Video-card clicks
 * come back through onItemClick, which builds a play queue for the listener.
 */
package app.home2;

import app.feed.VideoCardViewHolder;
import app.learning.LessonStore;
import app.qanda.ui.LessonViewHolder;
import app.sorting.SorterCheckListener;
import app.views.LayoutInflateKt;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.HomeBanner;
import com.bellevik.techcareergrowth.models.Lesson;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VideoCardViewHolder.FeedCardListener {
    /**
     * Assigned from outside after construction; it must be non-null and mutable, because
     * reloadLessonCards clears and appends to it in place.
     */
    public List<HomeFeedItem> items;
    /**
     * When null, onBindViewHolder binds nothing and onItemClick opens nothing.
     */
    public HomeFeedListener listener;
    /**
     * Created on the first bind of a loaded banner row and reused afterwards, so
     * LessonStore.banners is read only once; a later reassignment of that field isn't picked up.
     */
    public BannerAdapter bannerAdapter;

    /**
     * Holds the nested RecyclerView, which shows either the banners or the placeholder cards.
     */
    public final class BannerListViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView bannersList;

        public BannerListViewHolder(View view) {
            super(view);
            View bannersListView = view.findViewById(R.id.home_banners_list);
            Intrinsics.checkNotNullExpressionValue(bannersListView, "itemView.findViewById(R.id.home_banners_list)");
            this.bannersList = (RecyclerView) bannersListView;
        }
    }

    /**
     * Used for loading rows; onBindViewHolder binds nothing into it.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public final class SorterViewHolder extends RecyclerView.ViewHolder {
        public final ChipGroup sorters;

        public SorterViewHolder(View view) {
            super(view);
            View sortersView = view.findViewById(R.id.feed_sorters);
            Intrinsics.checkNotNullExpressionValue(sortersView, "itemView.findViewById(R.id.feed_sorters)");
            this.sorters = (ChipGroup) sortersView;
        }
    }

    /**
     * Implemented by the hosting screen; besides the inherited lesson click callback, it receives
     * banner clicks and requests to open a lesson together with a queue of lessons to follow it.
     */
    public interface HomeFeedListener extends LessonViewHolder.LessonClickCallback {
        void onBannerClick(HomeBanner homeBanner);

        void openLesson(Lesson lesson, ArrayList<Lesson> lessons);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is the CardType ordinal, 0 to 4, and must stay in step with the view types
        // onCreateViewHolder() accepts; reordering CardType changes every view type.
        int ordinal = this.items.get(position).cardType.ordinal();
        if (ordinal == 0) {
            return 0;
        }
        if (ordinal == 1) {
            return 1;
        }
        if (ordinal == 2) {
            return 2;
        }
        if (ordinal == 3) {
            return 3;
        }
        if (ordinal == 4) {
            return 4;
        }
        // Reached for any CardType ordinal above 4.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without a listener every row is left unbound.
        HomeFeedListener homeFeedListener = this.listener;
        if (homeFeedListener != null) {
            List<HomeFeedItem> list = this.items;
            int ordinal = list.get(position).cardType.ordinal();
            // Ordinal 0 is the banner row, 1 the sorter row, 3 a video card and 4 a lesson card;
            // ordinal 2, the loading card, has nothing to bind and returns through the innermost
            // branch.
            if (ordinal == 0) {
                BannerListViewHolder bannerListViewHolder = (BannerListViewHolder) holder;
                boolean loaded = this.items.get(position).loaded;
                RecyclerView recyclerView = bannerListViewHolder.bannersList;
                RecyclerView.Adapter adapter;
                // Until the banner row is flagged loaded, the nested list gets a fresh
                // PlaceholderFeedAdapter with five placeholder cards on each bind.
                if (loaded) {
                    if (this.bannerAdapter == null) {
                        ArrayList banners = LessonStore.banners;
                        // banners must be non-null by the time the banner row is marked
                        // loaded.
                        Intrinsics.checkNotNull(banners);
                        this.bannerAdapter = new BannerAdapter(banners, this.listener);
                    }
                    adapter = this.bannerAdapter;
                } else {
                    adapter = new PlaceholderFeedAdapter();
                }
                recyclerView.setAdapter(adapter);
            } else if (ordinal != 1) {
                // Lesson cards get the listener as their click callback, while video cards get
                // this adapter, so their clicks come back through onItemClick with the position.
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        return;
                    }
                    ((LessonViewHolder) holder).bindLesson(list.get(position).lesson, homeFeedListener);
                    return;
                }
                ((VideoCardViewHolder) holder).bind(position, this, list.get(position).lesson);
            } else {
                int childIndex = 0;
                SorterViewHolder sorterViewHolder = (SorterViewHolder) holder;
                HomeFeedItem homeFeedItem = this.items.get(position);
                boolean loaded = homeFeedItem.loaded;
                ChipGroup chipGroup = sorterViewHolder.sorters;
                if (loaded) {
                    // The selected sorter stays disabled so it can't be unchecked
                    while (childIndex < chipGroup.getChildCount()) {
                        View chipView = chipGroup.getChildAt(childIndex);
                        // getChildAt returns null only for an index out of range, which the loop
                        // condition already excludes.
                        if (chipView != null) {
                            Chip chip = (Chip) chipView;
                            chip.setEnabled(!chip.isChecked());
                            childIndex++;
                        } else {
                            throw new IndexOutOfBoundsException();
                        }
                    }
                    // A new SorterCheckListener per bind gets the item, holder and adapter and
                    // replaces any listener set on the group by an earlier bind.
                    chipGroup.setOnCheckedStateChangeListener(new SorterCheckListener(homeFeedItem, sorterViewHolder, this));
                    return;
                }
                // Before the feed has loaded every chip is disabled so no sort can be chosen, and
                // no check listener is attached here.
                while (childIndex < chipGroup.getChildCount()) {
                    View chipView = chipGroup.getChildAt(childIndex);
                    if (chipView != null) {
                        chipView.setEnabled(false);
                        childIndex++;
                    } else {
                        throw new IndexOutOfBoundsException();
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType must be one of the five values getItemViewType returns; any other value throws
        // IllegalStateException.
        if (viewType == 0) {
            return new BannerListViewHolder(LayoutInflateKt.inflate(parent, 2131558489, parent, false, "from(parent.context).inf\u2026lse\n                    )"));
        } else if (viewType == 1) {
            return new SorterViewHolder(LayoutInflateKt.inflate(parent, 2131558468, parent, false, "from(parent.context).inf\u2026lse\n                    )"));
        } else {
            if (viewType == 2) {
                return new EmptyViewHolder(LayoutInflateKt.inflate(parent, 2131558485, parent, false, "from(parent.context).inf\u2026lse\n                    )"));
            } else if (viewType == 3) {
                return new VideoCardViewHolder(LayoutInflateKt.inflate(parent, 2131558498, parent, false, "from(parent.context).inf\u2026lse\n                    )"));
            } else if (viewType == 4) {
                return new LessonViewHolder(LayoutInflateKt.inflate(parent, 2131558611, parent, false, "from(parent.context).inf\u2026lse\n                    )"));
            } else {
                throw new IllegalStateException(("Unsupported home feed item view type: " + viewType).toString());
            }
        }
    }

    @Override
    public final void onItemClick(int position, Lesson lesson) {
        // Queue up to 20 videos starting at the clicked position
        ArrayList<Lesson> videos = new ArrayList<>();
        List<HomeFeedItem> list = this.items;
        int size = list.size();
        // The scan starts at the clicked row itself, so the clicked lesson heads the queue when it
        // is a video, and non-video rows are skipped; for example, clicking row 2 with 30 video
        // rows from there queues rows 2 to 21 and stops at 20.
        while (position < size) {
            if (Intrinsics.areEqual(list.get(position).lesson.getType(), "video")) {
                videos.add(list.get(position).lesson);
                if (videos.size() >= 20) {
                    break;
                }
            }
            position++;
        }
        // The clicked lesson is passed alongside the queue, not taken from it.
        HomeFeedListener homeFeedListener = this.listener;
        if (homeFeedListener != null) {
            homeFeedListener.openLesson(lesson, videos);
        }
    }

    public final void reloadLessonCards() {
        // Requires at least two rows. With the 22 rows HomeFragment creates (banner, sorter and 20
        // loading rows), size is 22, so rows 2 to 21 are cleared and 20 removals are notified
        // before any cards are added.
        List<HomeFeedItem> list = this.items;
        int size = list.size();
        list.subList(2, list.size()).clear();
        notifyItemRangeRemoved(2, size - 2);
        // The sorter row's sortType chooses the list: ordinals 0, 1 and 2 select the sorted,
        // featured and popular lessons, each of which must be non-null by now or checkNotNull
        // throws; any other ordinal yields no cards.
        HomeFeedItem.SortType sortType = list.get(1).sortType;
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        int ordinal = sortType.ordinal();
        List lessons;
        if (ordinal == 0) {
            lessons = LessonStore.sortedLessons;
            Intrinsics.checkNotNull(lessons);
        } else if (ordinal == 1) {
            lessons = LessonStore.featuredLessons;
            Intrinsics.checkNotNull(lessons);
        } else if (ordinal == 2) {
            lessons = LessonStore.popularLessons;
            Intrinsics.checkNotNull(lessons);
        } else {
            lessons = EmptyList.INSTANCE;
        }
        // Each lesson becomes a video card for type "video" or a question card for "q&a"; any
        // other type throws IllegalStateException and ends the reload.
        for (Lesson lesson : (List<Lesson>) lessons) {
            String type = lesson.getType();
            HomeFeedItem.CardType cardType;
            if (Intrinsics.areEqual(type, "video")) {
                cardType = HomeFeedItem.CardType.VIDEO_FULL_CARD;
            } else if (Intrinsics.areEqual(type, "q&a")) {
                cardType = HomeFeedItem.CardType.QUESTION_FULL_CARD;
            } else {
                throw new IllegalStateException(("Unsupported lesson type: " + lesson.getType()).toString());
            }
            list.add(new HomeFeedItem(cardType, lesson, 6));
        }
        // Insertions start at index 2, the same place the removal above began.
        notifyItemRangeInserted(2, lessons.size());
    }
}
