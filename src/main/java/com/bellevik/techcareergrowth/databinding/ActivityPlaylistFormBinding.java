/*
 * Inflates the playlist form and, when asked, adds it to a parent. It then looks up five views in
 * a fixed order and either builds the binding or throws, naming the first absent id.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevik.techcareergrowth.R;
import com.joanzapata.iconify.widget.IconTextView;

/**
 * Views of the create and edit playlist screens (layout activity_playlist_form): the name and
 * description fields, each with its clear button, and the save button. The listeners name the
 * fields two ways, so playlistName and clearPlaylistName (and the description pair) are the same
 * views as playlistNameInput and clearName.
 */
public final class ActivityPlaylistFormBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText playlistNameInput;
    public final EditText playlistDescriptionInput;
    public final IconTextView clearName;
    public final IconTextView clearDescription;
    public final TextView saveButton;
    public final EditText playlistName;
    public final EditText playlistDescription;
    public final IconTextView clearPlaylistName;
    public final IconTextView clearPlaylistDescription;

    /**
     * Takes only the five distinct views; the four alias fields are filled from these same
     * arguments.
     */
    public ActivityPlaylistFormBinding(LinearLayout rootView, EditText playlistNameInput, EditText playlistDescriptionInput,
            IconTextView clearName, IconTextView clearDescription, TextView saveButton) {
        this.rootView = rootView;
        this.playlistNameInput = playlistNameInput;
        this.playlistDescriptionInput = playlistDescriptionInput;
        this.clearName = clearName;
        this.clearDescription = clearDescription;
        this.saveButton = saveButton;
        // Assigned from the constructor's arguments, not looked up again, so an alias can never
        // hold a different view than its pair.
        this.playlistName = playlistNameInput;
        this.playlistDescription = playlistDescriptionInput;
        this.clearPlaylistName = clearName;
        this.clearPlaylistDescription = clearDescription;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPlaylistFormBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root itself.
        return inflate(inflater, null, false);
    }

    public static ActivityPlaylistFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached and then added by hand, so the form's root, not the parent, is
        // what gets bound. attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_playlist_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPlaylistFormBinding bind(View rootView) {
        // id is updated before each lookup, so when the chain fails it holds the id that was just
        // not found.
        int id = R.id.playlist_name_input;
        // ViewBindings.findChildViewById searches only below rootView, never rootView itself.
        EditText playlistNameInput = ViewBindings.findChildViewById(rootView, id);
        if (playlistNameInput != null) {
            id = R.id.playlist_description_input;
            EditText playlistDescriptionInput = ViewBindings.findChildViewById(rootView, id);
            if (playlistDescriptionInput != null) {
                id = R.id.clear_playlist_name;
                IconTextView clearName = ViewBindings.findChildViewById(rootView, id);
                if (clearName != null) {
                    id = R.id.clear_playlist_description;
                    IconTextView clearDescription = ViewBindings.findChildViewById(rootView, id);
                    if (clearDescription != null) {
                        // Example: if clear_playlist_description is absent, id is
                        // R.id.clear_playlist_description, save_playlist_button is never searched,
                        // and the message names that id.
                        id = R.id.save_playlist_button;
                        TextView saveButton = ViewBindings.findChildViewById(rootView, id);
                        if (saveButton != null) {
                            // Throws ClassCastException if the root is not a LinearLayout.
                            return new ActivityPlaylistFormBinding((LinearLayout) rootView, playlistNameInput,
                                    playlistDescriptionInput, clearName, clearDescription, saveButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
