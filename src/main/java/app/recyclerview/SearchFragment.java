/*
 * Drives a lesson search screen. onCreateView inflates and binds the views. onViewCreated
 * registers for lesson changes, creates the launcher and adapter, wires the text watcher, clear
 * button and chip group, shows a loading placeholder adapter and asks LessonStore to load lessons.
 * When LessonStore calls onLessonsReady, the real adapter replaces the placeholder, and
 * applySearchQuery then picks a list from LessonStore for each query and submits it.
 * onLessonChanged patches matching rows in place, and onDestroyView unregisters and drops the
 * launcher's activity. The adapter, preferences and launcher fields exist only after
 * onViewCreated; callbacks that need them throw before that.
 */
package app.recyclerview;


import app.learning.LessonStore;

import com.bellevik.techcareergrowth.databinding.SearchBarBinding;

import app.events.ui.ActionClickListener;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.joanzapata.iconify.widget.IconTextView;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;

import app.home2.HomeFeed;

import app.content.LessonLauncher;

import app.onboarding.listeners.ChipSelectionHandler;

import app.course.download.UserPrefs;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.fragment.app.Fragment;

import app.ui.ViewUtils;

import app.loading.LoadingPlaceholderAdapter;

public final class SearchFragment extends Fragment implements LessonSearchAdapter.SearchListener,
       UserPrefs.LessonListener, LessonStore.LessonsReadyListener {

    /**
     * Set in onCreateView. onViewCreated, onLessonsReady and applySearchQuery fail through
     * checkNotNull if it is still null.
     */
    public SearchBarBinding binding;
    /**
     * Created in onViewCreated but attached to the RecyclerView only in onLessonsReady.
     */
    public LessonSearchAdapter searchResultsAdapter;
    /**
     * The shared UserPrefs instance; this fragment is added as its lesson listener in
     * onViewCreated and removed in onDestroyView.
     */
    public UserPrefs preferencesManager;
    /**
     * Opens lessons for the hosting activity; its activity reference is cleared in onDestroyView.
     */
    public LessonLauncher lessonOpener;

    @Override
    public final void onLessonChanged(Lesson updatedLesson) {
        LessonSearchAdapter lessonSearchAdapter = this.searchResultsAdapter;
        if (lessonSearchAdapter != null) {
            // Walks the list the adapter currently shows and patches every lesson whose Firebase
            // id matches, not just the first.
            Iterator<Lesson> it = lessonSearchAdapter.getCurrentList().iterator();
            int position = 0;
            while (it.hasNext()) {
                int index = position + 1;
                Lesson lesson = it.next();
                if (Intrinsics.areEqual(lesson.getFirebaseId(), updatedLesson.getFirebaseId())) {
                    // Updates the lesson object already held in the list and notifies by position,
                    // so the row redraws without a new list going through DiffUtil. For a match at
                    // the third row, notifyItemChanged receives 2.
                    lesson.updateChangeableFields(updatedLesson);
                    lessonSearchAdapter.notifyItemChanged(position);
                }
                // position is the position of the lesson just checked. It stays in step with the
                // iterator.
                position = index;
            }
            return;
        }
        // Reaching here means the adapter was never created in onViewCreated.
        Intrinsics.throwUninitializedPropertyAccessException("searchResultsAdapter");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container; the fragment returns the view and the
        // framework adds it.
        View rootView = inflater.inflate(2131558614, container, false);
        // missingId is set to each view ID before that view is checked. If a check fails, the exception
        // names the first required view that came back null.
        int missingId = 2131361939;
        IconTextView iconTextView = (IconTextView) ViewBindings.findChildViewById(rootView, 2131361939);
        if (iconTextView != null) {
            missingId = 2131362168;
            // These chips are only checked for presence and are not stored in the binding.
            if (((Chip) ViewBindings.findChildViewById(rootView, 2131362168)) != null) {
                missingId = 2131362268;
                if (((Chip) ViewBindings.findChildViewById(rootView, 2131362268)) != null) {
                    missingId = 2131362269;
                    if (((Chip) ViewBindings.findChildViewById(rootView, 2131362269)) != null) {
                        missingId = 2131362317;
                        LinearLayout noResultsScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362317);
                        if (noResultsScreen != null) {
                            missingId = 2131362412;
                            if (((Chip) ViewBindings.findChildViewById(rootView, 2131362412)) != null) {
                                missingId = 2131362448;
                                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, 2131362448);
                                if (chipGroup != null) {
                                    missingId = 2131362453;
                                    EditText editText = (EditText) ViewBindings.findChildViewById(rootView, 2131362453);
                                    if (editText != null) {
                                        missingId = 2131362456;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362456);
                                        if (recyclerView != null) {
                                            missingId = 2131362458;
                                            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, 2131362458);
                                            if (horizontalScrollView != null) {
                                                // The root must be a LinearLayout, or this cast
                                                // throws ClassCastException.
                                                LinearLayout rootLayout = (LinearLayout) rootView;
                                                // The binding holds the root plus the six views
                                                // found above that later code reads.
                                                this.binding = new SearchBarBinding(rootLayout, iconTextView, noResultsScreen, chipGroup, editText, recyclerView, horizontalScrollView);
                                                return rootLayout;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns missingId into the resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        // Removing the listener stops onLessonChanged from reaching a fragment whose views are
        // gone, and clearing the launcher's activity drops its reference to the host.
        // super.onDestroyView runs only when both fields are set; otherwise the
        // uninitialized-property exception is thrown first.
        UserPrefs userPrefs = this.preferencesManager;
        if (userPrefs != null) {
            userPrefs.removeListener(this);
            LessonLauncher lessonLauncher = this.lessonOpener;
            if (lessonLauncher != null) {
                lessonLauncher.activity = null;
                super.onDestroyView();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("lessonOpener");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
            throw null;
        }
    }

    @Override
    public final void onLessonSelected(Lesson lesson, ArrayList<Lesson> lessons) {
        LessonLauncher lessonLauncher = this.lessonOpener;
        if (lessonLauncher != null) {
            // Selections from video cards carry the list built in LessonSearchAdapter.onItemClick.
            lessonLauncher.launchLesson(lesson, lessons);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lessonOpener");
            throw null;
        }
    }

    @Override
    public final void onLessonClicked(Lesson lesson) {
        LessonLauncher lessonLauncher = this.lessonOpener;
        if (lessonLauncher != null) {
            // Clicks from q&a rows carry no list, so null is passed in its place.
            lessonLauncher.launchLesson(lesson, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lessonOpener");
            throw null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        // Registers for lesson changes, which arrive in onLessonChanged until onDestroyView
        // removes this listener.
        this.preferencesManager = UserPrefs.Companion.getInstance(context);
        this.preferencesManager.addListener(this);
        // requireActivity throws if the fragment is not attached to an activity.
        this.lessonOpener = new LessonLauncher(requireActivity());
        SearchBarBinding searchBarBinding = this.binding;
        // onCreateView must have set the binding; checkNotNull throws otherwise.
        Intrinsics.checkNotNull(searchBarBinding);
        TextView textView = searchBarBinding.searchInput;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.searchInput");
        // Each edit reaches applySearchQuery through SearchTextWatcher, which also toggles the
        // clear button.
        textView.addTextChangedListener(new SearchTextWatcher(this));
        searchBarBinding.clearSearchField.setOnClickListener(new ActionClickListener(this, 1));
        // The adapter is created now so that onLessonChanged and the selection callbacks can use
        // it. The list shows a loading placeholder until onLessonsReady attaches this adapter.
        LessonSearchAdapter lessonSearchAdapter = new LessonSearchAdapter(this);
        this.searchResultsAdapter = lessonSearchAdapter;
        searchBarBinding.searchResults.setAdapter(new LoadingPlaceholderAdapter());
        searchBarBinding.searchResults.addOnScrollListener(new KeyboardHidingScrollListener(this));
        searchBarBinding.chipGroup.setOnCheckedStateChangeListener(new ChipSelectionHandler(this));
        // LessonStore reports completion through onLessonsReady on this fragment.
        LessonStore.INSTANCE.loadLessons(this, true);
    }

    @Override
    public final void onLessonsReady() {
        SearchBarBinding searchBarBinding = this.binding;
        Intrinsics.checkNotNull(searchBarBinding);
        RecyclerView recyclerView = searchBarBinding.searchResults;
        LessonSearchAdapter lessonSearchAdapter = this.searchResultsAdapter;
        if (lessonSearchAdapter != null) {
            // Swaps the loading placeholder for the search adapter. With an empty search box, the
            // default results are filled in by running the empty query; otherwise the adapter's
            // list is not touched here.
            recyclerView.setAdapter(lessonSearchAdapter);
            CharSequence text = searchBarBinding.searchInput.getText();
            Intrinsics.checkNotNullExpressionValue(text, "binding.searchInput.text");
            if (text.length() == 0) {
                applySearchQuery("");
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("searchResultsAdapter");
        throw null;
    }

    /**
     * Expects a trimmed, lowercased query, as SearchTextWatcher passes. The empty query shows the
     * chip row, removes result spacing and clears any checked chip. Any other query hides the
     * chips and spaces results by 8.
     */
    public final void applySearchQuery(String query) {
        List lessonSearchList;
        if (query.length() == 0) {
            SearchBarBinding searchBarBinding = this.binding;
            Intrinsics.checkNotNull(searchBarBinding);
            searchBarBinding.chipScrollView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = searchBarBinding.searchResults;
            ViewUtils.adjustSpacing(recyclerView, 0.0f);
            searchBarBinding.chipGroup.clearCheck();
        } else {
            SearchBarBinding searchBarBinding = this.binding;
            Intrinsics.checkNotNull(searchBarBinding);
            searchBarBinding.chipScrollView.setVisibility(View.GONE);
            RecyclerView recyclerView = searchBarBinding.searchResults;
            ViewUtils.adjustSpacing(recyclerView, 8.0f);
        }
        LessonStore lessonStore = LessonStore.INSTANCE;
        Resources resources = getResources();
        Collection<Lesson> allLessons = lessonStore.allLessons;
        // When no lessons are loaded yet, the result is empty and the no-results view is shown
        // below.
        if (allLessons == null || allLessons.isEmpty()) {
            lessonSearchList = kotlin.collections.EmptyList.INSTANCE;
        } else {
            HomeFeed.Filter newestFilter = HomeFeed.Filter.NEWEST;
            // The newest list is the default and stays the result for one-character queries; only
            // queries of two or more characters filter. For "a", the full newest list is shown.
            lessonSearchList = lessonStore.getLessonsForFilter(newestFilter);
            if (query.length() >= 2) {
                // A query equal to a lowercased label string selects a preset list. Great
                // discussions gives most-viewed q&a lessons and recent questions gives newest q&a
                // lessons. Most liked and most viewed give those filters unchanged.
                String greatDiscussions = resources.getString(R.string.great_discussions);
                String greatDiscussionsQuery = greatDiscussions.toLowerCase(Locale.ROOT);
                boolean isGreatDiscussions = Intrinsics.areEqual(query, greatDiscussionsQuery);
                HomeFeed.Filter mostViewedFilter = HomeFeed.Filter.MOST_VIEWED;
                if (isGreatDiscussions) {
                    Iterable<Lesson> mostViewedLessons = lessonStore.getLessonsForFilter(mostViewedFilter);
                    // The q&a lessons are gathered into a new list in their most-viewed order.
                    lessonSearchList = new ArrayList();
                    for (Lesson lesson : mostViewedLessons) {
                        if (lesson.isQandA()) {
                            lessonSearchList.add(lesson);
                        }
                    }
                } else {
                    String recentQuestions = resources.getString(R.string.recent_questions);
                    String recentQuestionsQuery = recentQuestions.toLowerCase(Locale.ROOT);
                    if (Intrinsics.areEqual(query, recentQuestionsQuery)) {
                        Iterable<Lesson> newestLessons = lessonStore.getLessonsForFilter(newestFilter);
                        lessonSearchList = new ArrayList();
                        for (Lesson recentLesson : newestLessons) {
                            if (recentLesson.isQandA()) {
                                lessonSearchList.add(recentLesson);
                            }
                        }
                    } else {
                        String mostLiked = resources.getString(R.string.most_liked);
                        String mostLikedQuery = mostLiked.toLowerCase(Locale.ROOT);
                        if (Intrinsics.areEqual(query, mostLikedQuery)) {
                            lessonSearchList = lessonStore.getLessonsForFilter(HomeFeed.Filter.MOST_LIKED);
                        } else {
                            String mostViewed = resources.getString(R.string.most_viewed);
                            String mostViewedQuery = mostViewed.toLowerCase(Locale.ROOT);
                            if (Intrinsics.areEqual(query, mostViewedQuery)) {
                                lessonSearchList = lessonStore.getLessonsForFilter(mostViewedFilter);
                            } else {
                                // Exact matches come first, then partial matches
                                ArrayList exactMatches = new ArrayList();
                                ArrayList partialMatches = new ArrayList();
                                Iterator it = lessonSearchList.iterator();
                                while (it.hasNext()) {
                                    // Each lesson is counted once: an exact match is not also
                                    // added as partial, and lessons matching neither are dropped.
                                    // Each group keeps newest order, so a newest list of [A
                                    // partial, B exact, C neither] gives [B, A].
                                    Lesson candidate = (Lesson) it.next();
                                    if (candidate.isExactMatch(query)) {
                                        exactMatches.add(candidate);
                                    } else if (candidate.isPartialMatch(query)) {
                                        partialMatches.add(candidate);
                                    }
                                }
                                // The two groups are concatenated into a fresh list, exact matches
                                // first.
                                Iterable matchGroups = CollectionsKt.listOf(new List[]{exactMatches, partialMatches});
                                lessonSearchList = new ArrayList();
                                Iterator groupIterator = matchGroups.iterator();
                                while (groupIterator.hasNext()) {
                                    CollectionsKt.addAll(lessonSearchList, (Iterable) groupIterator.next());
                                }
                            }
                        }
                    }
                }
            }
        }
        // With no results, the no-results view is shown and the empty list is submitted, so no
        // rows of an earlier search stay in the adapter.
        if (lessonSearchList.isEmpty()) {
            SearchBarBinding searchBarBinding = this.binding;
            Intrinsics.checkNotNull(searchBarBinding);
            searchBarBinding.noResultsScreen.setVisibility(View.VISIBLE);
            this.searchResultsAdapter.submitList(lessonSearchList);
            return;
        }
        SearchBarBinding searchBarBinding = this.binding;
        Intrinsics.checkNotNull(searchBarBinding);
        // A non-empty result hides the no-results view that an earlier empty search may have
        // shown.
        searchBarBinding.noResultsScreen.setVisibility(View.GONE);
        LessonSearchAdapter lessonSearchAdapter = this.searchResultsAdapter;
        if (lessonSearchAdapter != null) {
            // The commit callback runs after the new list has been committed to the adapter.
            lessonSearchAdapter.submitList(lessonSearchList, new ListCommitCallback(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("searchResultsAdapter");
            throw null;
        }
    }
}
