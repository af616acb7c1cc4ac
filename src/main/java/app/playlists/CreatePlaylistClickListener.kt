/*
 * Handles the save click on the playlist creation screen: it hides the keyboard, rejects a blank
 * trimmed name or description, and writes a new Playlist to the playlists collection. The document
 * id is generated on the client before the write, so the same id is stored inside the Playlist.
 * Success goes through OnSuccessAdapter to CreatePlaylistFinishCallback, failure to
 * ActivityFailureListener.
 */
package app.playlists

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.course.download.UserPrefs
import app.firestore.FirestoreProvider
import app.tasks.ActivityFailureListener
import app.content.OnSuccessAdapter
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.models.Playlist
import com.bellevik.techcareergrowth.playlists.CreatePlaylistActivity

class CreatePlaylistClickListener(private val activity: CreatePlaylistActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Collapse keyboard
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new View is used so a null currentFocus does not throw.
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
        val name = activity.binding.playlistName.text.toString().trim()
        // Trimming first means whitespace-only input is rejected; the name is checked before the
        // description, so at most one toast shows.
        if (name.isBlank()) {
            Toast.makeText(activity, R.string.name_empty, Toast.LENGTH_LONG).show()
            return
        }
        val description =
            activity.binding.playlistDescription.text.toString().trim()
        if (description.isBlank()) {
            Toast.makeText(activity, R.string.description_empty, Toast.LENGTH_LONG).show()
            return
        }
        val playlistsCollection = FirestoreProvider.getFirestore().collection("playlists")
        val userPrefs = UserPrefs.getInstance(activity)
        // document() with no argument makes a reference with a new random id without writing
        // anything yet.
        val documentReference = playlistsCollection.document()
        val documentId = documentReference.id
        val userId = userPrefs.userId
        // Whole seconds, truncated: for example 1500 ms becomes 1.
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        // The remaining fields keep their default values
        val playlist = Playlist(
            documentId,
            userId,
            name = name,
            description = description,
            createdAt = currentTimeSeconds
        )
        val saveFinishListener = CreatePlaylistFinishCallback(activity)
        documentReference.set(playlist)
            .addOnSuccessListener(OnSuccessAdapter(saveFinishListener))
            .addOnFailureListener(ActivityFailureListener(activity))
    }
}
