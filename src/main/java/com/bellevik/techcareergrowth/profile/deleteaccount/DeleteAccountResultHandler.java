package com.bellevik.techcareergrowth.profile.deleteaccount;

import C7.y_2;

import kotlin.Unit;

import X7.G_2;

import android.widget.Toast;

import deletion.DeleteAccountService;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import s4.q_2;

import y5.h_2;

/**
 * Runs with the auth token result and builds a deleter whose requests all carry that token, then
 * gives it to the activity.
 */
public final class DeleteAccountResultHandler extends Lambda implements Function1 {
  public final DeleteAccountActivity activity;

  @Override
  public final Object invoke(Object result) {
    q_2 tokenResult = (q_2) result;
    DeleteAccountActivity host = this.activity;
    // A null result gets the same toast as having no user and sets no deleter, so confirming stays
    // blocked.
    if (tokenResult == null) {
      Intrinsics.checkNotNullParameter(host, "context");
      Toast.makeText(host, 2131951881, Toast.LENGTH_LONG).show();
    } else {
      String token = tokenResult.a;
      Intrinsics.checkNotNull(token);

      Intrinsics.checkNotNullParameter(host, "listener");
      AccountDeleter manager = new AccountDeleter();
      manager.listener = host;
      y_2.a_2 httpClientBuilder = new y_2.a_2();
      AccountDeleter.AuthTokenInterceptor interceptor = new AccountDeleter.AuthTokenInterceptor(token);
      // The interceptor is added to the client, so every call made through the service sends the
      // token.
      httpClientBuilder.c.add(interceptor);
      y_2 authenticatedClient = new y_2(httpClientBuilder);
      G_2.b_2 retrofitBuilder = new G_2.b_2();
      retrofitBuilder.a("https://www.backend.example/");
      retrofitBuilder.b = authenticatedClient;
      h_2 gson = new h_2();
      Y7.a_2 converterFactory = new Y7.a_2(gson);
      retrofitBuilder.d.add(converterFactory);
      G_2 retrofit = retrofitBuilder.b();
      Object service = retrofit.b(DeleteAccountService.class);
      Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(DeleteAccountService::class.java)");
      manager.service = (DeleteAccountService) service;
      // The activity sees the deleter only after its service is set.
      host.deleter = manager;
    }

    return Unit.INSTANCE;
  }

  public DeleteAccountResultHandler(DeleteAccountActivity activity) {
    super(1);
    this.activity = activity;
  }
}
