/*
 * Inflates the search_bar layout and binds six required views under a LinearLayout root: the clear
 * button, the no-results screen, the chip group, the query box, the results list and the chip
 * scroll row. inflate always delegates to bind, and bind looks the views up in a fixed order, each
 * only after the one before it is found, so a returned binding never holds a null view.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevik.techcareergrowth.R;
import com.google.android.material.chip.ChipGroup;
import com.joanzapata.iconify.widget.IconTextView;

/**
 * Views of the search tab (layout search_bar): the query box with its clear button, the filter
 * chips in their scroll row, the results list and the no-results screen.
 */
public final class SearchBarBinding implements ViewBinding {
    /**
     * Public here, so callers can read the root directly as well as through getRoot.
     */
    public final LinearLayout rootView;
    public final IconTextView clearSearchField;
    public final LinearLayout noResultsScreen;
    public final ChipGroup chipGroup;
    public final EditText searchInput;
    public final RecyclerView searchResults;
    /**
     * Found under the search_suggestions id; the field and id names differ.
     */
    public final HorizontalScrollView chipScrollView;

    public SearchBarBinding(LinearLayout rootView, IconTextView clearSearchField, LinearLayout noResultsScreen,
            ChipGroup chipGroup, EditText searchInput, RecyclerView searchResults, HorizontalScrollView chipScrollView) {
        this.rootView = rootView;
        this.clearSearchField = clearSearchField;
        this.noResultsScreen = noResultsScreen;
        this.chipGroup = chipGroup;
        this.searchInput = searchInput;
        this.searchResults = searchResults;
        this.chipScrollView = chipScrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout's own root comes back for bind; the parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBarBinding bind(View rootView) {
        // Each step sets id before its lookup, so when a lookup fails, id still names that view
        // for the message below.
        int id = R.id.clear_search_field;
        IconTextView clearSearchField = ViewBindings.findChildViewById(rootView, id);
        if (clearSearchField != null) {
            id = R.id.no_results_screen;
            LinearLayout noResultsScreen = ViewBindings.findChildViewById(rootView, id);
            if (noResultsScreen != null) {
                // The chipGroup field comes from the search_chip_group id.
                id = R.id.search_chip_group;
                ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
                if (chipGroup != null) {
                    id = R.id.search_input;
                    EditText searchInput = ViewBindings.findChildViewById(rootView, id);
                    if (searchInput != null) {
                        id = R.id.search_results;
                        RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
                        if (searchResults != null) {
                            id = R.id.search_suggestions;
                            HorizontalScrollView chipScrollView = ViewBindings.findChildViewById(rootView, id);
                            if (chipScrollView != null) {
                                // The root must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                return new SearchBarBinding((LinearLayout) rootView, clearSearchField, noResultsScreen,
                                        chipGroup, searchInput, searchResults, chipScrollView);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first four lookups succeed but search_results is missing, id is
        // R.id.search_results and the message names it; search_suggestions is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
