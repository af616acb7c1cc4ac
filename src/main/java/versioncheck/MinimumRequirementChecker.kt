/*
 * Builds, when constructed, a handle on the config collection and an update dialog. Nothing here
 * reads the collection or shows the dialog, so callers do both.
 */
package versioncheck

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.firestore.FirestoreProvider
import app.home.MarketRateAppListener
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.home.MainActivity
import com.google.firebase.firestore.CollectionReference

/**
 * Holds the dialog shown while the app is older than the minimum version in the config collection.
 * The dialog can't be cancelled; its button opens the app's store page.
 */
class MinimumRequirementChecker(val activity: Activity) {
    val configCollection: CollectionReference = FirestoreProvider.getFirestore().collection("config")
    /**
     * The activity must be a MainActivity, or the cast for the button's listener throws
     * ClassCastException before any dialog exists. The field is nullable and mutable, so it can
     * later be set to null.
     */
    @JvmField var dialog: AlertDialog? = AlertDialog.Builder(activity)
        .setTitle(R.string.update_required_title)
        .setMessage(R.string.update_required_message)
        .setCancelable(false)
        .setPositiveButton(R.string.update, MarketRateAppListener(activity as MainActivity))
        .create()
}
