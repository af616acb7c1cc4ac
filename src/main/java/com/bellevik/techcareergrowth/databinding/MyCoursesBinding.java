/*
 * Inflates the my_courses layout and binds the saved courses list and the empty view under a
 * FrameLayout root. inflate looks both views up in order and returns only when both are found;
 * otherwise it throws with the name of the first id it could not find.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevik.techcareergrowth.R;

/**
 * Views of the "my courses" screen (layout my_courses): the saved courses list and the empty view.
 */
public final class MyCoursesBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView coursesList;
    public final TextView emptyView;

    public MyCoursesBinding(FrameLayout rootView, RecyclerView coursesList, TextView emptyView) {
        this.rootView = rootView;
        this.coursesList = coursesList;
        this.emptyView = emptyView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MyCoursesBinding inflate(LayoutInflater inflater) {
        // The null parent means no layout params come from a container and nothing is attached;
        // the caller places the root.
        View root = inflater.inflate(R.layout.my_courses, null, false);
        // id always holds the id being looked up, so the exception below names the view that
        // failed.
        int id = R.id.saved_courses_list;
        RecyclerView coursesList = ViewBindings.findChildViewById(root, id);
        if (coursesList != null) {
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(root, id);
            if (emptyView != null) {
                // The root must be a FrameLayout, or this cast throws ClassCastException.
                return new MyCoursesBinding((FrameLayout) root, coursesList, emptyView);
            }
        }
        // Reached if either lookup is null; for example, a found list but no empty_view leaves id
        // set to R.id.empty_view, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
