/*
 * Declares a Retrofit GET to events/attendees/ that passes the event id as a query parameter.
 */
package app.events.ui;

import com.bellevik.techcareergrowth.events.EventAttendeeInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EventAttendeeService {

  @GET("events/attendees/")
  Call<EventAttendeeInfo> fetchAttendees(@Query("eventId") String eventId);
}
