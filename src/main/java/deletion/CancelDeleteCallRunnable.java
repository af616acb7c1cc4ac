/*
 * Runnable that cancels the deleter's stored Retrofit call and clears pendingCall. It does nothing
 * when no call is stored.
 */
package deletion;

import com.bellevik.techcareergrowth.profile.deleteaccount.AccountDeleter;

import retrofit2.Call;

/**
 * Posted when the screen finishes with a delete call still stored: cancels the call, so its
 * callback reports nothing to the closed screen.
 */
public final class CancelDeleteCallRunnable implements Runnable {
    public final AccountDeleter deleter;

    public CancelDeleteCallRunnable(AccountDeleter deleter) {
        this.deleter = deleter;
    }

    @Override
    public final void run() {
        Call<Void> call = this.deleter.pendingCall;
        if (call != null) {
            call.cancel();
            // Cleared so that a second run finds null and skips the cancel.
            this.deleter.pendingCall = null;
        }
    }
}
