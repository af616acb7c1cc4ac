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

  public interface EventAttendeeListener {
    void onAttendeesLoaded(EventAttendeeInfo result);

    void onLoadFailed();
  }
}
