/*
 * Presents a bottom sheet of lesson actions: mark complete, mark incomplete and next lesson, each
 * wired to a click listener built from this sheet. The two mark buttons are shown or hidden by
 * flags that can be set before or after the view exists. A setter stores its flag and, once
 * onCreateView has set binding, also updates the button, while onViewCreated applies any flags
 * stored before the view was made. The LessonActionsListener comes from the constructor or, when
 * the fragment is recreated without one, from the hosting context in onAttach.
 */
package com.bellevik.techcareergrowth.courses.curriculum;

import com.bellevik.techcareergrowth.databinding.LessonActionsSheetBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import curriculum.ActionClickListener;
import curriculum.BottomSheetShowListener;
import curriculum.CourseClickListener;
import curriculum.NavigationClickListener;

public final class LessonActionsBottomSheet extends BottomSheetDialogFragment {

    /**
     * Receives the user's choice; it is null only between a no-argument construction and onAttach.
     */
    public LessonActionsListener listener;
    /**
     * Both flags start false, so both mark buttons stay hidden unless a setter enables them.
     */
    public boolean markCompleteEnabled;
    public boolean markIncompleteEnabled;
    /**
     * Null until onCreateView runs; the setters check for this, and onViewCreated relies on
     * running after it.
     */
    public LessonActionsSheetBinding binding;

    public interface LessonActionsListener {
        void onMarkCompleteClicked();
        void onMarkIncompleteClicked();
        void onNextLessonClicked();
    }

    // The fragment manager makes a restored sheet through this constructor; onAttach gives it its
    // listener.
    public LessonActionsBottomSheet() {
        super();
    }

    public LessonActionsBottomSheet(@NonNull LessonActionsListener listener) {
        super();
        this.listener = listener;
        this.markCompleteEnabled = false;
        this.markIncompleteEnabled = false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A restored sheet reports to the activity that hosts it.
        if (listener == null) {
            // The cast throws ClassCastException if the host does not implement
            // LessonActionsListener.
            listener = (LessonActionsListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            dialog.setOnShowListener(new BottomSheetShowListener());
        }
        return dialog;
    }

    public final void setMarkCompleteEnabled(boolean enabled) {
        this.markCompleteEnabled = enabled;
        // Before the view exists only the flag is kept, and onViewCreated reads it later to set up
        // the button.
        if (binding == null) {
            return; // Binding not initialized yet
        }
        // The button and its divider are toggled together, so no divider is left showing beside a
        // hidden button.
        if (enabled) {
            binding.markCompleteButton.setOnClickListener(new ActionClickListener(this, 0));
            binding.markCompleteButton.setVisibility(View.VISIBLE);
            binding.markCompleteDivider.setVisibility(View.VISIBLE);
        } else {
            binding.markCompleteButton.setVisibility(View.GONE);
            binding.markCompleteDivider.setVisibility(View.GONE);
        }
    }

    public final void setMarkIncompleteEnabled(boolean enabled) {
        this.markIncompleteEnabled = enabled;
        if (binding == null) {
            return; // Binding not initialized yet
        }
        if (enabled) {
            binding.markIncompleteButton.setOnClickListener(new NavigationClickListener(0, this));
            binding.markIncompleteButton.setVisibility(View.VISIBLE);
            binding.markIncompleteDivider.setVisibility(View.VISIBLE);
        } else {
            binding.markIncompleteButton.setVisibility(View.GONE);
            binding.markIncompleteDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558441, container, false);
        // ID of the child view checked last, for the error message
        int missingId = 2131362025;
        // Each required child is looked up in turn, and the binding is built only when all five
        // are found. A missing child leaves missingId at that child's ID.
        View markIncompleteDivider = ViewBindings.findChildViewById(view, 2131362025);
        if (markIncompleteDivider != null) {
            missingId = 2131362026;
            LinearLayout markIncompleteButton = (LinearLayout) ViewBindings.findChildViewById(view, 2131362026);
            if (markIncompleteButton != null) {
                missingId = 2131362029;
                View markCompleteDivider = ViewBindings.findChildViewById(view, 2131362029);
                if (markCompleteDivider != null) {
                    missingId = 2131362030;
                    LinearLayout markCompleteButton = (LinearLayout) ViewBindings.findChildViewById(view, 2131362030);
                    if (markCompleteButton != null) {
                        missingId = 2131362227;
                        LinearLayout nextLessonButton = (LinearLayout) ViewBindings.findChildViewById(view, 2131362227);
                        if (nextLessonButton != null) {
                            LinearLayout root = (LinearLayout) view;
                            binding = new LessonActionsSheetBinding(root, markIncompleteDivider, markIncompleteButton, markCompleteDivider, markCompleteButton, nextLessonButton);
                            return root;
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing ID into its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Make dialog background transparent
        ViewParent viewParent = view.getParent();
        // The sheet's view sits inside a container owned by the dialog. Its tint mode, tint list
        // and color are all cleared so only the sheet's own layout background shows.
        View parent = viewParent instanceof View ? (View) viewParent : null;
        if (parent != null) {
            parent.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
        }
        if (parent != null) {
            parent.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        }
        if (parent != null) {
            parent.setBackgroundColor(Color.TRANSPARENT);
        }
        
        // Configure mark complete button
        if (markCompleteEnabled) {
            binding.markCompleteButton.setOnClickListener(new ActionClickListener(this, 0));
        } else {
            binding.markCompleteButton.setVisibility(View.GONE);
            binding.markCompleteDivider.setVisibility(View.GONE);
        }
        
        // Next lesson has no flag, so its listener is always set.
        binding.nextLessonButton.setOnClickListener(new CourseClickListener(this, 0));
        
        // Configure mark incomplete button
        if (markIncompleteEnabled) {
            binding.markIncompleteButton.setOnClickListener(new NavigationClickListener(0, this));
        } else {
            binding.markIncompleteButton.setVisibility(View.GONE);
            binding.markIncompleteDivider.setVisibility(View.GONE);
        }
    }
}
