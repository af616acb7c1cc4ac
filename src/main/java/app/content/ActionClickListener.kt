/*
 * Runs one of two click actions chosen by case. For 0, target is an UpsellDialog and extra the
 * Activity: the dialog is dismissed and the click is reported with the dialog's fields. For any
 * other value, target is a QandAThreadAdapter and extra its view holder, whose player goes to the
 * adapter's delegate.
 */
package app.content

import android.app.Activity
import android.view.View
import app.ui.PremiumUpsellTracker
import com.google.android.exoplayer2.ExoPlayer
import com.bellevik.techcareergrowth.qanda.QandAThreadAdapter

class ActionClickListener(val case: Int, val target: Any?, val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (case) {
            0 -> {
                // Each cast throws ClassCastException if case is paired with the wrong target or
                // extra types.
                val dialog = target as UpsellDialog
                val activity = extra as Activity
                dialog.dialog!!.dismiss()
                PremiumUpsellTracker.trackUpsellClick(
                    activity,
                    dialog.message,
                    dialog.course,
                    dialog.courseLesson,
                    dialog.lesson,
                    dialog.triggerEvent,
                )
            }
            else -> {
                val adapter = target as QandAThreadAdapter
                val holder = extra as QandAThreadAdapter.ThreadItemViewHolder
                adapter.delegate.attachPlayerToView(holder.videoView.player as ExoPlayer, holder.videoView)
            }
        }
    }
}
