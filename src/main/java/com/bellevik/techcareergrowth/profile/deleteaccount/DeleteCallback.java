/*
 * Retrofit callback for the delete request that maps its outcome onto the deleter's listener. A
 * response counts as success only when isSuccessful() holds (status 200–299), so a 404, for
 * example, calls onDeleteFailed. Network errors reach onFailure, which stays silent for cancelled
 * calls.
 */
package com.bellevik.techcareergrowth.profile.deleteaccount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteCallback implements Callback<Void> {
  public final AccountDeleter deleter;

  @Override
  public final void onResponse(Call<Void> call, Response<Void> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    boolean successful = response.isSuccessful();
    AccountDeleter deleter = this.deleter;
    if (successful) {
      // The listener is the activity set by DeleteAccountResultHandler; on Android these callbacks
      // arrive on the main thread.
      deleter.listener.onDeleteSucceeded();
    } else {
      deleter.listener.onDeleteFailed();
    }
  }

  @Override
  public final void onFailure(Call<Void> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    // When call.isCanceled() is true, no failure is reported and pendingCall is kept.
    if (!call.isCanceled()) {
      AccountDeleter deleter = this.deleter;
      // Cleared so that finish() does not try to cancel a call that has already ended.
      deleter.pendingCall = null;
      deleter.listener.onDeleteFailed();
    }
  }

  public DeleteCallback(AccountDeleter deleter) {
    this.deleter = deleter;
  }
}
