/*
 * Holds the delete-account layout's LinearLayout root and its four text views as final fields, all
 * set once by the constructor, so the screen reaches them through one object and getRoot hands
 * back the root.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the delete-account screen (layout delete_account): the free and premium notices and
 * their buttons. DeleteAccountActivity looks the views up itself.
 */
public final class DeleteAccountBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView deleteFree;
    public final TextView deletePremium;
    public final TextView intercomOnFree;
    public final TextView intercomOnPremium;

    /**
     * The views arrive already found and none is checked, so a null argument stays null in its
     * field; the two free and the two premium views share the TextView type, so swapped arguments
     * still compile.
     */
    public DeleteAccountBinding(LinearLayout rootView, TextView deleteFree, TextView deletePremium,
            TextView intercomOnFree, TextView intercomOnPremium) {
        this.rootView = rootView;
        this.deleteFree = deleteFree;
        this.deletePremium = deletePremium;
        this.intercomOnFree = intercomOnFree;
        this.intercomOnPremium = intercomOnPremium;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
