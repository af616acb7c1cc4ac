package com.bellevik.techcareergrowth.profile.deleteaccount;

import X7.F_2;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteCallback implements X7.d_2<Void> {
  public final AccountDeleter manager;

  @Override
  public final void a(X7.b_2<Void> call, F_2<Void> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    // A response that arrives but is not successful is still reported as a failure.
    boolean successful = response.a.k();
    AccountDeleter deleter = this.manager;
    if (successful) {
      deleter.listener.onDeleteSucceeded();
    } else {
      deleter.listener.onDeleteFailed();
    }
  }

  @Override
  public final void b(X7.b_2<Void> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    // When call.k() is true, no failure is reported and pendingCall is kept.
    if (!call.k()) {
      AccountDeleter deleter = this.manager;
      deleter.pendingCall = null;
      deleter.listener.onDeleteFailed();
    }
  }

  public DeleteCallback(AccountDeleter manager) {
    this.manager = manager;
  }
}
