/*
 * Empties the name field of the edit-playlist form when its clear button is tapped. setText fires
 * any TextWatcher on that field, so the name watcher then re-evaluates its button.
 */
package app.playlists;

import android.view.View;

import com.bellevik.techcareergrowth.playlists.EditPlaylistActivity;

import com.bellevik.techcareergrowth.databinding.ActivityPlaylistFormBinding;
import kotlin.jvm.internal.Intrinsics;

public final class EditPlaylistClearNameListener implements View.OnClickListener {
    public final EditPlaylistActivity activity;

    public EditPlaylistClearNameListener(EditPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activityClicked(activity);
    }

    private static void activityClicked(EditPlaylistActivity activity) {
        ActivityPlaylistFormBinding binding = activity.binding;
        // binding is a late-initialised property of the activity; reaching this before it is set
        // throws UninitializedPropertyAccessException naming "binding".
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        binding.playlistNameInput.setText("");
    }
}
