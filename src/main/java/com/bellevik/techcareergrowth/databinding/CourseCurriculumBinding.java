/*
 * Inflates the curriculum layout and, when asked, adds it to a parent. It then looks up five views
 * in order and either builds the binding or throws with the first absent view's id.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevik.techcareergrowth.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Views of the course curriculum screen (layout course_curriculum): the course title, its progress
 * text and bar, the loading spinner and the list of sections and lessons.
 */
public final class CourseCurriculumBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView courseTitle;
    public final TextView progressText;
    public final LinearProgressIndicator progressBar;
    public final ProgressBar loadingView;
    public final RecyclerView lessonList;

    public CourseCurriculumBinding(LinearLayout rootView, TextView courseTitle, TextView progressText,
            LinearProgressIndicator progressBar, ProgressBar loadingView, RecyclerView lessonList) {
        this.rootView = rootView;
        this.courseTitle = courseTitle;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.loadingView = loadingView;
        this.lessonList = lessonList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CourseCurriculumBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root itself.
        return inflate(inflater, null, false);
    }

    public static CourseCurriculumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added by hand when asked, so bind gets the curriculum root even
        // when a parent is supplied. A null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.course_curriculum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CourseCurriculumBinding bind(View rootView) {
        // id always holds the id last searched for, which is the id the error message reports.
        int id = R.id.course_title;
        // findChildViewById searches below rootView only, so a root that carries one of these ids
        // does not count.
        TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
        if (courseTitle != null) {
            id = R.id.progress_text;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText != null) {
                id = R.id.progress_bar;
                LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.loading_view;
                    ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                    if (loadingView != null) {
                        // Example: with every view present except lesson_list, id is
                        // R.id.lesson_list here, the lookup returns null, and the throw names
                        // lesson_list.
                        id = R.id.lesson_list;
                        RecyclerView lessonList = ViewBindings.findChildViewById(rootView, id);
                        if (lessonList != null) {
                            // Throws ClassCastException if the root is not a LinearLayout.
                            return new CourseCurriculumBinding((LinearLayout) rootView, courseTitle, progressText,
                                    progressBar, loadingView, lessonList);
                        }
                    }
                }
            }
        }
        // Reached from any failed check in the chain; the message carries the resource name of id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
