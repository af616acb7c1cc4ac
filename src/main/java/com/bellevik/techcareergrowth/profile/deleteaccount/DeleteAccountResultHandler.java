/*
 * Kotlin function object run when the Firebase ID-token fetch succeeds. It builds an OkHttp client
 * whose interceptor adds the token as bearer auth, a Retrofit instance on that client with Gson
 * conversion, and from it a DeleteAccountService. The service goes into a new AccountDeleter whose
 * listener is the activity, and that deleter is assigned to the activity, which lets
 * onConfirmDelete proceed.
 */
package com.bellevik.techcareergrowth.profile.deleteaccount;

import okhttp3.OkHttpClient;

import kotlin.Unit;

import retrofit2.Retrofit;

import android.widget.Toast;

import app.json2.GsonConverterFactory;

import com.google.firebase.auth.GetTokenResult;
import com.google.gson.Gson;

import deletion.DeleteAccountService;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Extends Kotlin's Lambda with arity one so it can be wrapped as a single-argument callback.
 */
public final class DeleteAccountResultHandler extends Lambda implements Function1 {
  public final DeleteAccountActivity activity;

  @Override
  public final Object invoke(Object result) {
    GetTokenResult tokenResult = (GetTokenResult) result;
    DeleteAccountActivity host = this.activity;
    // A null result gets the same toast as having no signed-in user, and deleter stays null.
    if (tokenResult == null) {
      Toast.makeText(host, 2131951881, Toast.LENGTH_LONG).show();
    } else {
      String token = tokenResult.getToken();
      // Throws if the result carries no token string.
      Intrinsics.checkNotNull(token);

      AccountDeleter deleter = new AccountDeleter();
      deleter.listener = host;
      OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
      AccountDeleter.AuthTokenInterceptor interceptor = new AccountDeleter.AuthTokenInterceptor(token);
      // Added as an application interceptor, so every request sent through this client carries the
      // token fixed at construction.
      httpClientBuilder.interceptors().add(interceptor);
      OkHttpClient authenticatedClient = httpClientBuilder.build();
      Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
      // The base URL comes from the "backend.url" system property, with a built-in default;
      // Retrofit requires a base URL that ends in '/'.
      retrofitBuilder.baseUrl(System.getProperty("backend.url", "https://www.backend.example/"));
      retrofitBuilder.client(authenticatedClient);
      Gson gson = new Gson();
      GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
      retrofitBuilder.addConverterFactory(converterFactory);
      Retrofit retrofit = retrofitBuilder.build();
      DeleteAccountService service = retrofit.create(DeleteAccountService.class);
      Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(DeleteAccountService::class.java)");
      deleter.service = service;
      // Assigned last, so the activity only sees a fully built deleter.
      host.deleter = deleter;
    }

    // Returns Unit because Function1 must produce an Object.
    return Unit.INSTANCE;
  }

  public DeleteAccountResultHandler(DeleteAccountActivity activity) {
    // Declares the arity that Kotlin's Lambda reports.
    super(1);
    this.activity = activity;
  }
}
