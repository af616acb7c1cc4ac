package app.onboarding.listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.databinding.CommentBinding

// Click listener that either opens an email app from the email sent dialog
// or focuses the comment input and shows the keyboard
class ClickActionListener(
  private val kind: Int,
  private val activity: Activity,
  private val target: Any,
) : View.OnClickListener {

  /**
   * Any kind other than OPEN_EMAIL_APP takes the comment branch, so target must then be a
   * CommentBinding.
   */
  companion object {
    const val OPEN_EMAIL_APP = 0
  }

  override fun onClick(view: View) {
    when (kind) {
      OPEN_EMAIL_APP -> {
        // Here target must be an EmailSentDialog whose dialog is still set. Otherwise the cast or
        // the non-null assertion throws.
        val dialog = target as EmailSentDialog
        dialog.dialog!!.dismiss()
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        // Opens the email app in its own task rather than stacking it on this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
          activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
          Toast.makeText(
            view.context,
            R.string.no_email_client_error,
            Toast.LENGTH_LONG
          ).show()
        }
      }

      else -> {
        val commentBinding = target as CommentBinding
        val commentInput = commentBinding.commentInput
        // Focus comes first because showSoftInput acts on the view that has input focus.
        commentInput.requestFocus()
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE)
          as InputMethodManager
        imm.showSoftInput(commentInput, 0)
      }
    }
  }
}
