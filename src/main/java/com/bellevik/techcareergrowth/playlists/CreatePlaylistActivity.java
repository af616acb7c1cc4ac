/*
 * Shows the playlist form for a new playlist: onCreate inflates the form layout, turns on the
 * action bar's up arrow, and hands this activity to separate watcher and click-listener objects
 * for the name field, the description field, their clear buttons and the save button. Those
 * objects are given the activity itself, so the binding field is set before any of them is built.
 * Screens opened from here and this screen's own close both use custom transition animations.
 */
package com.bellevik.techcareergrowth.playlists;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.databinding.ActivityPlaylistFormBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import app.playlists.CreatePlaylistClearDescriptionListener;
import app.playlists.CreatePlaylistClearNameListener;
import app.playlists.CreatePlaylistClickListener;
import app.playlists.CreatePlaylistDescriptionWatcher;
import app.playlists.CreatePlaylistNameWatcher;

public final class CreatePlaylistActivity extends AppCompatActivity {
    /**
     * Public so the listener objects given this activity can reach the form views; it stays null
     * until onCreate runs.
     */
    public ActivityPlaylistFormBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPlaylistFormBinding formBinding = ActivityPlaylistFormBinding.inflate(getLayoutInflater());
        this.binding = formBinding;
        setContentView(formBinding.rootView);
        // Throws if the theme supplies no action bar, because requireNonNull rejects a null one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        TextView playlistNameInput = this.binding.playlistNameInput;
        Intrinsics.checkNotNullExpressionValue(playlistNameInput, "binding.playlistNameInput");
        playlistNameInput.addTextChangedListener(new CreatePlaylistNameWatcher(this));
        this.binding.clearName.setOnClickListener(new CreatePlaylistClearNameListener(this));

        TextView descriptionInput = this.binding.playlistDescriptionInput;
        Intrinsics.checkNotNullExpressionValue(descriptionInput, "binding.playlistDescriptionInput");
        descriptionInput.addTextChangedListener(new CreatePlaylistDescriptionWatcher(this));
        this.binding.clearDescription.setOnClickListener(new CreatePlaylistClearDescriptionListener(this));

        this.binding.saveButton.setOnClickListener(new CreatePlaylistClickListener(this));
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivityForResult(intent, requestCode);
        // Runs after super so that this animation replaces the default one for the screen just
        // started.
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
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
