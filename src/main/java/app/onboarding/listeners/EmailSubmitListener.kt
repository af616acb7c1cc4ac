package app.onboarding.listeners

import android.app.Activity
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.databinding.OnboardingBinding
import com.bellevik.techcareergrowth.onboarding.OnboardingActivity
import com.bellevik.techcareergrowth.onboarding.OnboardingManager
import java.util.Locale
import com.google.firebase.firestore.Source

// On click listener for the button that validates the entered email
// and continues onboarding with it
class EmailSubmitListener internal constructor(private val activity: OnboardingActivity) :
  View.OnClickListener {

  override fun onClick(view: View) {
    // Part 1: Hide the keyboard and ensure email is valid
    val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // With nothing focused, a detached View stands in so no null check is needed before the hide
    // call.
    val currentFocus = activity.currentFocus ?: View(activity)
    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)

    val onboardingBinding: OnboardingBinding = activity.binding
    val emailInput = onboardingBinding
      .emailAddressInput
      .text
      .toString()
      .lowercase(Locale.ROOT)
      .trim()
    // Only paths that reach the toast assign this. Paths that start async work return before it.
    val proceedErrorMessageId: Int
    if (TextUtils.isEmpty(emailInput) || !Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
      proceedErrorMessageId = R.string.invalid_email

    } else {
      // Part 2.1: Email login disabled, hand the email to the onboarding manager
      if (!activity.emailLoginEnabled) {
        // With email login off, the email alone moves onboarding on and no password is read.
        activity.onboardingManager.submitEmail(emailInput)
        return
      }

      // Part 2.2: Email login enabled, check the password and look the user up by email
      val password = activity
        .binding
        .passwordInput
        .text
        .toString()
      // isBlank also rejects passwords made only of whitespace. The password itself is sent
      // untrimmed.
      if (password.isBlank()) {
        proceedErrorMessageId = R.string.password_validation_error

      } else {
        val onboardingManager = activity.onboardingManager
        onboardingManager.authMethod = OnboardingManager.AuthMethod.EMAIL
        onboardingManager.view.showProgress(R.string.logging_you_in)

        onboardingManager.userLookup
          .whereEqualTo("email", emailInput)
          .get(Source.DEFAULT)
          .addOnSuccessListener(
            FunctionSuccessListener(
              SignInAction(onboardingManager, emailInput, password)
            )
          )
          .addOnFailureListener(
            AuthFailureListener(onboardingManager)
          )
        // Returns so the error toast is skipped. The listeners attached above handle the lookup
        // result.
        return
      }
    }

    Toast.makeText(activity, proceedErrorMessageId, Toast.LENGTH_LONG).show()
  }
}
