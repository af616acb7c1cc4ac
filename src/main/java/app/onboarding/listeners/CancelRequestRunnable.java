/*
 * When run, cancels the Retrofit call held by an AuthRequest. The call is read at run time, so a
 * call stored after construction is still cancelled.
 */
package app.onboarding.listeners;

import com.bellevik.techcareergrowth.onboarding.AuthRequest;

import retrofit2.Call;

public final class CancelRequestRunnable implements Runnable {
    public CancelRequestRunnable(AuthRequest request) {
        this.request = request;
    }

    public final AuthRequest request;

    @Override
    public final void run() {
        Call<Void> call = request.call;
        // Null means no call has been made yet, so there is nothing to cancel.
        if (call != null) {
            call.cancel();
        }
    }
}
