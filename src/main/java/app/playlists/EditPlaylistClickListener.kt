/*
 * Handles the save click on the playlist edit screen: after hiding the keyboard and rejecting
 * blank trimmed fields, it updates the name and description of the existing document whose id
 * comes from activity.playlist. On success ActivitySuccessListener is given 1 and
 * EditPlaylistSaveCallback; failures go to ActivityFailureListener.
 */
package app.playlists

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.firestore.FirestoreProvider
import app.learning.ActivitySuccessListener
import app.tasks.ActivityFailureListener
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.playlists.EditPlaylistActivity

class EditPlaylistClickListener(val activity: EditPlaylistActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Collapse keyboard
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)

        val newName = activity.binding.playlistName.text.toString().trim()
        if (newName.isBlank()) {
            Toast.makeText(activity, R.string.name_empty, Toast.LENGTH_LONG).show()
            return
        }

        val newDescription = activity.binding.playlistDescription.text.toString().trim()
        if (newDescription.isBlank()) {
            Toast.makeText(activity, R.string.description_empty, Toast.LENGTH_LONG).show()
            return
        }

        val playlistDocument = FirestoreProvider.getFirestore().collection("playlists")
            .document(activity.playlist.id)
        // update changes just these two keys and leaves every other stored field alone; it fails
        // if the document does not exist.
        val updatedData = HashMap<String, Any?>()
        updatedData["name"] = newName
        updatedData["description"] = newDescription

        // The callback gets the trimmed values that were written, not the activity's current
        // fields.
        val saveFinishListener = EditPlaylistSaveCallback(activity, newName, newDescription)
        playlistDocument.update(updatedData)
            .addOnSuccessListener(ActivitySuccessListener(1, saveFinishListener))
            .addOnFailureListener(ActivityFailureListener(activity))
    }
}
