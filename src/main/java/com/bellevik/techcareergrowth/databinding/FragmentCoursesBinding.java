/*
 * Inflates the fragment_courses layout and binds its one required child, the recycler_view list,
 * to a binding rooted at a FrameLayout. inflate always delegates to bind, and bind fails fast if
 * the list is absent, so a returned binding always holds a non-null list.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevik.techcareergrowth.R;

/**
 * Views of the courses tab (layout fragment_courses): the feed list.
 */
public final class FragmentCoursesBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public FragmentCoursesBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCoursesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout's own root comes back for bind; the parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_courses, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here before
            // any binding is made.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCoursesBinding bind(View rootView) {
        int id = R.id.recycler_view;
        // The lookup searches below rootView for the id; a null result means the layout lacks it.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentCoursesBinding((FrameLayout) rootView, recyclerView);
        }
        // The message carries the full resource name of the missing id, built from the root's own
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
