package versioncheck

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.firestore.FirestoreProvider
import com.google.firebase.firestore.CollectionReference

/**
 * Holds the dialog shown while the app is older than the minimum version in the config collection.
 */
class MinimumRequirementChecker(val activity: Activity) {
    val configCollection: CollectionReference = FirestoreProvider.getFirestore().collection("config")
    @JvmField var dialog: AlertDialog? = null
}
