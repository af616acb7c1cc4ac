/*
 * Holds what one account deletion needs: the listener told of the outcome, the Retrofit service,
 * and the in-flight call. DeleteAccountResultHandler fills in the listener and service once an
 * auth token arrives. DeleteAccountActivity starts the call and keeps it in pendingCall so that
 * finish() can cancel it.
 */
package com.bellevik.techcareergrowth.profile.deleteaccount;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import deletion.DeleteAccountService;

public final class AccountDeleter {
  public AccountDeleterListener listener;
  /**
   * Set when the delete call is enqueued; DeleteCallback clears it after a failure that was not a
   * cancellation.
   */
  public retrofit2.Call<Void> pendingCall;
  public DeleteAccountService service;

  public interface AccountDeleterListener {
    void onDeleteSucceeded();

    void onDeleteFailed();
  }

  // Adds the bearer token to every outgoing request
  public static final class AuthTokenInterceptor implements Interceptor {
    public final String token;

    public AuthTokenInterceptor(String token) {
      this.token = token;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
      Request request = chain.request();
      Request.Builder requestBuilder = request.newBuilder();
      requestBuilder.header("Authorization", "Bearer " + this.token);
      request = requestBuilder.build();
      return chain.proceed(request);
    }
  }
}
