/*
 * Holds the my-playlists screen's FrameLayout root, its create button, its empty view and its list
 * as final fields set once by the constructor.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of the "my playlists" screen (layout my_playlists): the create button, the empty view and
 * the list. MyPlaylistsActivity looks the views up itself.
 */
public final class MyPlaylistsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FloatingActionButton createPlaylistFab;
    public final LinearLayout emptyView;
    public final RecyclerView listView;

    /**
     * The caller finds and passes every view; none is checked, so a null argument leaves a null
     * field.
     */
    public MyPlaylistsBinding(FrameLayout rootView, FloatingActionButton createPlaylistFab, LinearLayout emptyView,
            RecyclerView listView) {
        this.rootView = rootView;
        this.createPlaylistFab = createPlaylistFab;
        this.emptyView = emptyView;
        this.listView = listView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
