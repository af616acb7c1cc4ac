/*
 * Keeps the clear button beside the description field of the create-playlist form in step with
 * that field. After each edit, the button is hidden when the field is empty and shown otherwise.
 * Only afterTextChanged does any work; the other two TextWatcher callbacks are empty.
 */
package app.playlists;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bellevik.techcareergrowth.playlists.CreatePlaylistActivity;

import com.bellevik.techcareergrowth.databinding.ActivityPlaylistFormBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CreatePlaylistDescriptionWatcher implements TextWatcher {
    public final CreatePlaylistActivity activity;

    public CreatePlaylistDescriptionWatcher(CreatePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the edit has been applied, so length() below already reflects the new text,
        // including the empty text set by the clear button.
        maybeUpdateSaveState(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // The clear button is only shown while the description field has text
    private static void maybeUpdateSaveState(CreatePlaylistActivity activity) {
        ActivityPlaylistFormBinding binding = activity.binding;
        // Throws UninitializedPropertyAccessException if an edit arrives before the activity has
        // set binding.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        if (binding.playlistDescriptionInput.length() == 0) {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            binding.clearPlaylistDescription.setVisibility(View.GONE);
        } else {
            binding.clearPlaylistDescription.setVisibility(View.VISIBLE);
        }
    }
}
