/*
 * Acts as two separate callbacks that share three untyped fields, whose meaning depends on which
 * callback is in use. As a chip group listener, the fields hold the sorter row's item, its holder
 * and the adapter. A checked chip becomes a filter that is stored in the item and sent to the
 * adapter's listener with the row's scroll offset, while an empty selection re-checks the current
 * filter's chip. As a failure listener, the fields hold a lesson counter, a playlist and a loader
 * callback, and the playlist's lessons are loaded when the counter reaches the lesson count.
 */
package app.course.click;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseFeedItem;
import com.bellevik.techcareergrowth.models.Playlist;
import com.bellevik.techcareergrowth.playlists.PlaylistLoader;

import com.google.firebase.firestore.CollectionReference;
import kotlin.jvm.internal.Ref.IntRef;

import java.util.List;

public final class SorterChangeListener implements ChipGroup.OnCheckedStateChangeListener, OnFailureListener {
    /**
     * Untyped so both callback roles can share them; each method casts them to the types its role
     * needs.
     */
    public final Object feedItem;
    public final Object sorterHolder;
    public final Object feedAdapter;

    public SorterChangeListener(Object feedItem, Object sorterHolder, Object feedAdapter) {
        this.feedItem = feedItem;
        this.sorterHolder = sorterHolder;
        this.feedAdapter = feedAdapter;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        CourseFeedItem item = (CourseFeedItem)this.feedItem;
        CourseFeedAdapter.SorterViewHolder holder = (CourseFeedAdapter.SorterViewHolder)this.sorterHolder;
        CourseFeedAdapter adapter = (CourseFeedAdapter)this.feedAdapter;
        ChipGroup sorterGroup = holder.sorterGroup;
        // The list of checked ids comes in empty when the last checked chip is unchecked.
        if (!checkedIds.isEmpty()) {
            // Repeats the enable pass from onBindViewHolder, so only the newly checked chip is
            // disabled.
            for(int index = 0; index < sorterGroup.getChildCount(); ++index) {
                View child = sorterGroup.getChildAt(index);
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }

                child.setEnabled(!((Chip)child).isChecked());
            }

            // Read before the callback so that a later bind of the sorter row can restore the
            // offset with scrollTo.
            int scrollPosition = holder.scrollView.getScrollX();
            // Only the first checked id picks the filter.
            Integer selectedChipId = checkedIds.get(0);
            CourseFeedAdapter.CourseFeedListener listener = adapter.listener;
            Course.CourseFilter newFilter;
            // Each of the six chip ids maps to one filter, and any other id throws, so a new chip
            // needs a branch here and matching cases in onBindViewHolder.
            if (selectedChipId == null || selectedChipId.intValue() != 2131362376) {
                if (selectedChipId == null || selectedChipId.intValue() != 2131362155) {
                    if (selectedChipId == null || selectedChipId.intValue() != 2131362192) {
                        if (selectedChipId == null || selectedChipId.intValue() != 2131362436) {
                            if (selectedChipId == null || selectedChipId.intValue() != 2131361951) {
                                if (selectedChipId == null || selectedChipId.intValue() != 2131362031) {
                                    throw new IllegalStateException("Unsupported course feed sorter view ID");
                                }

                                newFilter = Course.CourseFilter.DOWNLOADED;
                            } else {
                                newFilter = Course.CourseFilter.COMPLETED;
                            }
                        } else {
                            newFilter = Course.CourseFilter.SAVED;
                        }
                    } else {
                        newFilter = Course.CourseFilter.IN_PROGRESS;
                    }
                } else {
                    newFilter = Course.CourseFilter.FRESH;
                }
            } else {
                newFilter = Course.CourseFilter.POPULAR;
            }

            // Writing the filter into the bound item keeps the empty-selection branch re-checking
            // the right chip, and it makes a later sorter row with this filter diff as unchanged
            // contents.
            item.filter = newFilter;
            listener.onSorterSelected(newFilter, scrollPosition);
        } else {
            // Nothing is checked: check the current filter's chip again
            switch(item.filter.ordinal()) {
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
        }

    }

    @Override
    public final void onFailure(Exception it) {
        // In this role the fields hold a shared counter, the playlist and the loader callback.
        IntRef lessonsProcessed = (IntRef)this.feedItem;
        Playlist playlist = (Playlist)this.sorterHolder;
        PlaylistLoader.PlaylistLoaderCallback listener = (PlaylistLoader.PlaylistLoaderCallback)this.feedAdapter;
        CollectionReference playlistsReference = PlaylistLoader.playlistsReference;
        // A failed lesson still counts as processed
        if (++lessonsProcessed.element == playlist.getLessonIds().size()) {
            // Equality fires the load once, on the increment that brings the count to the number
            // of lesson ids; for example, with 3 ids, the step from 2 to 3 triggers it.
            PlaylistLoader.loadPlaylistLessons(playlist, listener);
        }

    }
}
