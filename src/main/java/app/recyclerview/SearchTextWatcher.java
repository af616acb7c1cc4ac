/*
 * Turns each edit of the search box into a normalized query for SearchFragment and shows the clear
 * button only while the query is non-empty.
 */
package app.recyclerview;

import com.bellevik.techcareergrowth.databinding.SearchBarBinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        SearchBarBinding searchBarBinding = fragment.binding;
        Intrinsics.checkNotNull(searchBarBinding);
        // Reads the text from the binding rather than from s, then trims it and lowercases it with
        // Locale.ROOT. For example, "  Java " becomes "java", matching the lowercased labels that
        // applySearchQuery compares against.
        CharSequence charSequence = searchBarBinding.searchInput.getText().toString();
        String query = StringsKt.trim(charSequence).toString().toLowerCase(Locale.ROOT);
        View view;
        int visibility;
        if (query.length() == 0) {
            view = searchBarBinding.clearSearchField;
            visibility = View.GONE;
        } else {
            view = searchBarBinding.clearSearchField;
            visibility = View.VISIBLE;
        }
        view.setVisibility(visibility);
        fragment.applySearchQuery(query);
    }

    /**
     * Only afterTextChanged reacts; the other two callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
