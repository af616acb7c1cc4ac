package com.bellevik.techcareergrowth.events;

import app.events.ui.EventAttendeeService;

import retrofit2.Call;

public final class EventAttendeeRequest {
  public EventAttendeeService api;

  public EventAttendeeListener listener;

  /**
   * EventAttendeeCallback sets this to null after a failure that it reports.
   */
  public Call<EventAttendeeInfo> call;

  /**
   * Cancels the pending call, if any. A cancelled call reports nothing to the listener.
   */
  public final void cancelRequest() {
    if (call != null) {
      call.cancel();
      call = null;
    }
  }

  public interface EventAttendeeListener {
    void onAttendeesLoaded(EventAttendeeInfo result);

    void onLoadFailed();
  }
}
