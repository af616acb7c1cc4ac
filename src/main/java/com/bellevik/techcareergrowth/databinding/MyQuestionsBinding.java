/*
 * Inflates the my_questions layout and binds three required views under a LinearLayout root: the
 * questions list, the empty view and the ask button. inflate looks them up one at a time, each
 * only after the previous one is found, and throws naming the first one missing.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevik.techcareergrowth.R;

/**
 * Views of the "my questions" screen (layout my_questions): the questions list, the empty view and
 * the button that opens the ask page on the web.
 */
public final class MyQuestionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView questionsList;
    public final TextView emptyView;
    public final Button askOnWebButton;

    public MyQuestionsBinding(LinearLayout rootView, RecyclerView questionsList, TextView emptyView, Button askOnWebButton) {
        this.rootView = rootView;
        this.questionsList = questionsList;
        this.emptyView = emptyView;
        this.askOnWebButton = askOnWebButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyQuestionsBinding inflate(LayoutInflater inflater) {
        // The null parent means nothing is attached and no container layout params apply; the
        // caller places the root.
        View root = inflater.inflate(R.layout.my_questions, null, false);
        // id follows each lookup so the message below names the view that was not found.
        int id = R.id.questions_list;
        RecyclerView questionsList = ViewBindings.findChildViewById(root, id);
        if (questionsList != null) {
            // The emptyView field comes from the no_questions_view id; the field and id names
            // differ.
            id = R.id.no_questions_view;
            TextView emptyView = ViewBindings.findChildViewById(root, id);
            if (emptyView != null) {
                id = R.id.ask_on_web_button;
                Button askOnWebButton = ViewBindings.findChildViewById(root, id);
                if (askOnWebButton != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException.
                    return new MyQuestionsBinding((LinearLayout) root, questionsList, emptyView, askOnWebButton);
                }
            }
        }
        // For example, a found list and empty view but no ask_on_web_button leaves id at
        // R.id.ask_on_web_button, and that resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
