package com.bellevik.techcareergrowth.events;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every outcome goes through request.listener, so the listener must be set before the call is
 * enqueued.
 */
public final class EventAttendeeCallback implements Callback<EventAttendeeInfo> {
  public final EventAttendeeRequest request;

  public EventAttendeeCallback(EventAttendeeRequest request) {
    this.request = request;
  }

  @Override
  public final void onResponse(Call<EventAttendeeInfo> call, Response<EventAttendeeInfo> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    // The raw HTTP response must be successful and the parsed body present
    if (response.isSuccessful() && response.body() != null) {
      this.request.listener.onAttendeesLoaded(response.body());
    } else {
      this.request.listener.onLoadFailed();
    }
  }

  @Override
  public final void onFailure(Call<EventAttendeeInfo> call, Throwable throwable) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(throwable, "t");
    // When the call was cancelled, nothing is reported and request.call is left as it was.
    if (!call.isCanceled()) {
      this.request.call = null;
      this.request.listener.onLoadFailed();
    }
  }
}
