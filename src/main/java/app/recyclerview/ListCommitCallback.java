/*
 * When run, scrolls the search fragment's results list back to its first row.
 */
package app.recyclerview;

import com.bellevik.techcareergrowth.databinding.SearchBarBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs once a submitted list is shown. kind 1: the search results were replaced, so the results
 * list goes back to its first row.
 */
public final class ListCommitCallback implements Runnable {
    public final Object target;
    public final int kind;

    public ListCommitCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // target must be a SearchFragment, or this cast throws ClassCastException.
        SearchFragment fragment = (SearchFragment) target;
        SearchBarBinding binding = fragment.binding;
        // Fails with NullPointerException if the fragment's binding has been cleared, before any
        // scroll is attempted.
        Intrinsics.checkNotNull(binding);
        binding.searchResults.scrollToPosition(0);
    }
}
