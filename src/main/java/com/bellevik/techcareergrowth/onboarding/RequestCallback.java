/*
 * Retrofit callback that reports a login-link request's outcome to its AuthRequest listener: a
 * successful response means success, while other responses and non-cancelled failures mean error.
 */
package com.bellevik.techcareergrowth.onboarding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestCallback implements Callback<Void> {

  public final AuthRequest owner;

  public RequestCallback(AuthRequest owner) {
    this.owner = owner;
  }

  @Override
  public final void onResponse(Call<Void> request, Response<Void> response) {
    AuthRequest authRequest = this.owner;
    if (response.isSuccessful()) {
      authRequest.listener.onSuccess();
    } else {
      authRequest.listener.onError();
    }
  }

  @Override
  public final void onFailure(Call<Void> request, Throwable t) {
    // A cancelled call, as from onDestroy, reports nothing; other failures clear the pending call
    // first.
    if (!request.isCanceled()) {
      AuthRequest authRequest = this.owner;
      authRequest.call = null;
      authRequest.listener.onError();
    }
  }
}
