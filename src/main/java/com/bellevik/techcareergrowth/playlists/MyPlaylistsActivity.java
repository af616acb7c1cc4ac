/*
 * Lists the playlists held by the shared LessonStore and opens one when it is tapped. onCreate
 * builds the view binding by hand, sets up a PlaylistAdapter whose row clicks come back to
 * onPlaylistClicked, and adds this activity to LessonStore.playlistListeners. The store's
 * onPlaylistsLoaded and onPlaylistUpdated callbacks then replace or patch the adapter's list. If
 * the store already holds playlists, they are shown at once instead of waiting for a callback. The
 * registration lasts until finish or onDestroy, and both callbacks throw if they arrive before the
 * adapter exists.
 */
package com.bellevik.techcareergrowth.playlists;

import com.bellevik.techcareergrowth.databinding.MyPlaylistsBinding;

import androidx.viewbinding.ViewBindings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.learning.LessonStore;

import app.playlists.MyPlaylistsCreateClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Playlist;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MyPlaylistsActivity extends AppCompatActivity implements LessonStore.PlaylistListener, PlaylistAdapter.PlaylistClickListener {

    /**
     * Built by hand in onCreate; the callbacks switch its list and empty views.
     */
    public MyPlaylistsBinding binding;
    /**
     * Null until onCreate sets it, which is why both store callbacks check it first.
     */
    public PlaylistAdapter playlistsAdapter;

    @Override
    public final void onPlaylistUpdated(Playlist playlist) {
        PlaylistAdapter playlistAdapter = this.playlistsAdapter;
        if (playlistAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playlistsAdapter");
            throw null;
        }
        List<Playlist> currentList = playlistAdapter.getCurrentList();
        int size = currentList.size();
        for (int index = 0; index < size; index++) {
            Playlist affectedPlaylist = currentList.get(index);
            if (Intrinsics.areEqual(affectedPlaylist.getId(), playlist.getId())) {
                currentList.get(index).updateMutableFields(playlist);
                playlistAdapter.notifyItemChanged(index);
                return;
            }
        }
    }

    @Override
    public final void onPlaylistsLoaded(List<Playlist> playlists) {
        ListAdapter adapter = this.playlistsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playlistsAdapter");
            throw null;
        }

        List currentList = adapter.getCurrentList();
        // Read before submitList() is called, because the new size is compared with it afterwards. Going
        // from 3 to 4 playlists scrolls to the top; 4 to 4 or 4 to 3 does not.
        int oldSize = currentList.size();
        // An empty result only swaps which view is visible; submitList is not called, so the
        // adapter keeps the list it already held.
        if (playlists.isEmpty()) {
            this.binding.listView.setVisibility(View.GONE);
            this.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.binding.emptyView.setVisibility(View.GONE);
            this.binding.listView.setVisibility(View.VISIBLE);
            adapter.submitList(playlists);
            if (playlists.size() > oldSize) {
                // The scroll is posted to the main looper instead of being run directly, so it
                // happens on a later message than the submitList call.
                new Handler(Looper.getMainLooper()).post(() ->
                        MyPlaylistsActivity.this.binding.listView.scrollToPosition(0));
            }
        }
    }

    @Override
    public final void onPlaylistClicked(Playlist playlist) {
        Intent intent = new Intent(this, PlaylistActivity.class);
        intent.putExtra("id", playlist.getId());
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(2131558558, null, false);
        // Each lookup records its id so that a missing view can be reported below.
        int missingId = R.id.create_playlist_fab;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.create_playlist_fab);
        // Each lookup runs only after the previous view was found. On the first miss, missingId
        // still holds that view's id and control falls through to the throw at the end.
        if (floatingActionButton != null) {
            missingId = R.id.empty_view;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.empty_view);
            if (linearLayout != null) {
                missingId = R.id.list_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list_view);
                if (recyclerView != null) {
                    // The inflated layout's root must be a FrameLayout; any other root type fails
                    // on this cast.
                    FrameLayout frameLayout = (FrameLayout) rootView;
                    this.binding = new MyPlaylistsBinding(frameLayout, floatingActionButton, linearLayout, recyclerView);
                    setContentView(frameLayout);
                    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

                    this.binding.createPlaylistFab.setImageDrawable(new IconDrawable(
                            this, IoniconsIcons.ion_android_add).colorRes(2131100478));
                    this.binding.createPlaylistFab.setOnClickListener(new MyPlaylistsCreateClickListener(this));

                    PlaylistAdapter playlistAdapter = new PlaylistAdapter(
                            new PlaylistAdapter.PlaylistDiffCallback());
                    // Assigned directly on the field, so a tapped row calls onPlaylistClicked on
                    // this activity.
                    playlistAdapter.clickListener = this;
                    this.playlistsAdapter = playlistAdapter;
                    this.binding.listView.setAdapter(playlistAdapter);
                    // Registration is undone in finish() or onDestroy().
                    LessonStore.playlistListeners.add(this);
                    ArrayList playlists = LessonStore.playlists;
                    // A null list means the store has nothing loaded yet; the list stays empty
                    // until the store calls onPlaylistsLoaded on this registered listener.
                    if (playlists != null) {
                        onPlaylistsLoaded(playlists);
                        return;
                    }
                    return;
                }
            }
        }
        // Reached only when one of the lookups above returned null; the message names the missing
        // view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(2130772015, 2130772014);
    }

    @Override
    public final void finish() {
        // Unregistered before super.finish(), so the store stops calling back into this screen as
        // soon as it starts closing.
        LessonStore.playlistListeners.remove(this);
        super.finish();
        overridePendingTransition(2130772018, 2130772017);
    }

    @Override
    public final void onDestroy() {
        // Also reached without finish, as when the screen is recreated on rotation.
        LessonStore.playlistListeners.remove(this);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through this class's finish(), which also unregisters the listener;
        // other items get the default handling.
        Intrinsics.checkNotNullParameter(item, "item");
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
