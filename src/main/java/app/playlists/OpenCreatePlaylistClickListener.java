/*
 * Starts the create-playlist screen from the playlist picker dialog, using the activity the picker
 * holds as both context and launcher. The picker's dialog is not dismissed here.
 */
package app.playlists;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellevik.techcareergrowth.playlists.CreatePlaylistActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenCreatePlaylistClickListener implements View.OnClickListener {
    public final PlaylistPickerDialog picker;

    public OpenCreatePlaylistClickListener(PlaylistPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        pickerClicked(picker);
    }

    private static void pickerClicked(PlaylistPickerDialog picker) {
        Activity activity = picker.activity;
        // activity is a mutable field on the picker, so it is checked here; checkNotNull throws if
        // it has been set to null.
        Intrinsics.checkNotNull(activity);
        Intent intent = new Intent(picker.activity, CreatePlaylistActivity.class);
        activity.startActivity(intent);
    }
}
