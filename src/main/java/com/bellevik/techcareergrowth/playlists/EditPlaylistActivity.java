/*
 * Shows the same playlist form as the create screen, filled from an existing Playlist passed in
 * the launching intent under the key "playlist". onCreate keeps that object in the public playlist
 * field and copies its name and description into the inputs. It then attaches watcher and
 * click-listener objects that are given this activity, so they can reach both that field and the
 * binding. Closing the screen plays the custom close animation.
 */
package com.bellevik.techcareergrowth.playlists;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.databinding.ActivityPlaylistFormBinding;

import androidx.core.content.IntentCompat;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.bellevik.techcareergrowth.models.Playlist;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import app.playlists.EditPlaylistClearDescriptionListener;
import app.playlists.EditPlaylistClearNameListener;
import app.playlists.EditPlaylistClickListener;
import app.playlists.EditPlaylistDescriptionWatcher;
import app.playlists.EditPlaylistNameWatcher;

public final class EditPlaylistActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent extra, before any listener is given this activity.
     */
    public Playlist playlist;
    public ActivityPlaylistFormBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPlaylistFormBinding formBinding = ActivityPlaylistFormBinding.inflate(getLayoutInflater());
        this.binding = formBinding;
        setContentView(formBinding.rootView);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        Playlist model = IntentCompat.getParcelableExtra(getIntent(), "playlist", Playlist.class);
        // A launch without a "playlist" extra, or with a value of another type, throws here before
        // any view is filled.
        Intrinsics.checkNotNull(model);
        this.playlist = model;

        // The saved name is written before the watcher is added, so this initial fill does not
        // reach EditPlaylistNameWatcher; only later edits do.
        this.binding.playlistNameInput.setText(playlist.getName());
        TextView playlistNameInput = this.binding.playlistNameInput;
        Intrinsics.checkNotNullExpressionValue(playlistNameInput, "binding.playlistNameInput");
        playlistNameInput.addTextChangedListener(new EditPlaylistNameWatcher(this));
        this.binding.clearName.setOnClickListener(new EditPlaylistClearNameListener(this));

        // Same order as for the name: the saved description is written before its watcher is
        // attached.
        this.binding.playlistDescriptionInput.setText(this.playlist.getDescription());
        TextView descriptionInput = this.binding.playlistDescriptionInput;
        Intrinsics.checkNotNullExpressionValue(descriptionInput, "binding.playlistDescriptionInput");
        descriptionInput.addTextChangedListener(new EditPlaylistDescriptionWatcher(this));
        this.binding.clearDescription.setOnClickListener(new EditPlaylistClearDescriptionListener(this));

        this.binding.saveButton.setOnClickListener(new EditPlaylistClickListener(this));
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
