/*
 * Empties the description field of the create-playlist form when its clear button is tapped.
 * setText fires any TextWatcher on that field, so the description watcher then re-evaluates its
 * button.
 */
package app.playlists;

import android.view.View;

import com.bellevik.techcareergrowth.playlists.CreatePlaylistActivity;

import com.bellevik.techcareergrowth.databinding.ActivityPlaylistFormBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CreatePlaylistClearDescriptionListener implements View.OnClickListener {
    public final CreatePlaylistActivity activity;

    public CreatePlaylistClearDescriptionListener(CreatePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activityClicked(activity);
    }

    private static void activityClicked(CreatePlaylistActivity activity) {
        ActivityPlaylistFormBinding binding = activity.binding;
        // binding is a late-initialised property of the activity; reaching this before it is set
        // throws UninitializedPropertyAccessException naming "binding" instead of a
        // NullPointerException.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        binding.playlistDescriptionInput.setText("");
    }
}
