package com.bellevik.techcareergrowth.profile.deleteaccount;

import C7.A_2;
import C7.E_2;
import C7.v_2;

import H7.g_2;

import deletion.DeleteAccountService;

/**
 * The service is bound to the token it was built with; a new token needs a new deleter.
 * pendingCall is the delete call in flight.
 */
public final class AccountDeleter {
  public AccountDeleterListener listener;
  public X7.b_2<Void> pendingCall;
  public DeleteAccountService service;

  public interface AccountDeleterListener {
    void onDeleteSucceeded();

    void onDeleteFailed();
  }

  // Adds the bearer token to every outgoing request
  public static final class AuthTokenInterceptor implements v_2 {
    public final String token;

    public AuthTokenInterceptor(String token) {
      this.token = token;
    }

    @Override
    public final E_2 a(g_2 chain) {
      A_2 request = chain.f;
      A_2.a_2 requestBuilder = request.b();
      // The header value is "Bearer " followed by the token, with one space between.
      requestBuilder.c("Authorization", "Bearer " + this.token);
      request = requestBuilder.a();
      return chain.b(request);
    }
  }
}
