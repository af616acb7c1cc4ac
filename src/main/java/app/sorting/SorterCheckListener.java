/*
 * Reacts to the home feed's sorter chip group. It maps the first checked chip id to a sort type
 * and disables checked chips while enabling the rest. Only when the chosen sort differs from the
 * one stored on the shared sorter item does it store the new sort and have the adapter reload the
 * lesson cards.
 */
package app.sorting;


import app.home2.HomeFeedAdapter;
import app.home2.HomeFeedItem;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.bellevik.techcareergrowth.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Applies the sorter chip the user picked: the sorter row's item takes the chosen sort, the
 * chosen chip is disabled (so it can't be unchecked) and the others enabled, and the lesson cards
 * are refilled from the chosen list.
 */
public final class SorterCheckListener implements ChipGroup.OnCheckedStateChangeListener {
    public final HomeFeedItem item;
    public final HomeFeedAdapter.SorterViewHolder holder;
    public final HomeFeedAdapter adapter;

    public SorterCheckListener(HomeFeedItem homeFeedItem, HomeFeedAdapter.SorterViewHolder sorterViewHolder, HomeFeedAdapter homeFeedAdapter) {
        this.item = homeFeedItem;
        this.holder = sorterViewHolder;
        this.adapter = homeFeedAdapter;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(checkedIds, "checkedIds");
        // With nothing checked the current sort stays.
        if (checkedIds.isEmpty()) {
            return;
        }
        // Only the first checked id is read; any others in the list are ignored.
        int checkedId = checkedIds.get(0);
        HomeFeedItem.SortType sortType;
        if (checkedId == R.id.feed_sorter_featured) {
            sortType = HomeFeedItem.SortType.FEATURED;
        } else if (checkedId == R.id.feed_sorter_popular) {
            sortType = HomeFeedItem.SortType.POPULAR;
        } else {
            // Any id other than featured or popular falls through to FOR_YOU.
            sortType = HomeFeedItem.SortType.FOR_YOU;
        }
        ChipGroup chipGroup = this.holder.sorters;
        // Enable states are refreshed before the no-change check, so they are corrected even when
        // the same sort is picked again.
        for (int childIndex = 0; childIndex < chipGroup.getChildCount(); childIndex++) {
            // Every child of the group must be a Chip, or this cast throws ClassCastException.
            Chip chip = (Chip) chipGroup.getChildAt(childIndex);
            chip.setEnabled(!chip.isChecked());
        }
        // An unchanged sort skips the reload; for example, picking popular while sortType is
        // already POPULAR returns here.
        if (sortType == this.item.sortType) {
            return;
        }
        this.item.sortType = sortType;
        this.adapter.reloadLessonCards();
    }
}
