package versioncheck

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.firestore.FirestoreProvider
import com.bellevik.techcareergrowth.R
import com.google.firebase.firestore.CollectionReference

/**
 * Holds the dialog shown while the app is older than the minimum version in the config collection.
 * The dialog can't be cancelled; its button opens the app's store page.
 */
class MinimumRequirementChecker(val activity: Activity) {
    val configCollection: CollectionReference = FirestoreProvider.getFirestore().collection("config")
    @JvmField var dialog: AlertDialog? = AlertDialog.Builder(activity)
        .setTitle(R.string.update_required_title)
        .setMessage(R.string.update_required_message)
        .setCancelable(false)
        .setPositiveButton(R.string.update) { _, _ -> openStorePage() }
        .create()

    private fun openStorePage() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        if (activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
            activity.startActivity(intent)
        } else {
            Toast.makeText(activity, R.string.rate_from_store_error, Toast.LENGTH_LONG).show()
        }
    }
}
