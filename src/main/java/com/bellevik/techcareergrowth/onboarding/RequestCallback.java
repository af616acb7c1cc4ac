package com.bellevik.techcareergrowth.onboarding;

import X7.F_2;

public final class RequestCallback implements X7.d_2<Void> {

  public final AuthRequest owner;

  public RequestCallback(AuthRequest owner) {
    this.owner = owner;
  }

  @Override
  public final void a(X7.b_2<Void> request, F_2<Void> response) {
    AuthRequest authRequest = this.owner;
    // A response that does arrive still goes to onError when it is not successful, and call stays
    // set.
    if (response.a.k()) {
      authRequest.listener.onSuccess();
    } else {
      authRequest.listener.onError();
    }
  }

  @Override
  public final void b(X7.b_2<Void> request, Throwable t) {
    if (!request.k()) {
      AuthRequest authRequest = this.owner;
      // Clearing call here leaves onDestroy nothing to cancel afterwards.
      authRequest.call = null;
      authRequest.listener.onError();
    }
  }
}
