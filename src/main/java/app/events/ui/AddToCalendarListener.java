/*
 * Opens the system calendar's insert screen prefilled from the current event. It first applies the
 * same premium gate as the other event-screen listeners: a premium event clicked by a non-premium
 * user shows the upsell dialog and nothing is inserted.
 */
package app.events.ui;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import app.content.UpsellDialog;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;

public final class AddToCalendarListener implements View.OnClickListener {
  public final TaroEventActivity activity;

  public AddToCalendarListener(TaroEventActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {

    TaroEvent event = activity.event;

    if (event.isPremium) {
      UserPrefs userPrefs = activity.userManager;

      if (!userPrefs.isPremium()) {
        UpsellDialog upsellDialog = activity.premiumDialog;

        UpsellDialog.show(
            upsellDialog,
            2131952138,
            "event",
            null,
            null,
            null,
            event,
            28
        );
        return;
      }
    }

    Intent intent = (new Intent(Intent.ACTION_INSERT)).setData(
        CalendarContract.Events.CONTENT_URI);
    // Event times are held in seconds while the calendar extras take milliseconds, so each is
    // scaled by 1000L; for example, 3600 becomes 3600000.
    intent = intent.putExtra("beginTime", activity.event.getStartTime() * 1000L);
    intent = intent.putExtra("endTime", activity.event.getEndTime() * 1000L);
    intent = intent.putExtra("title", activity.event.getTitle());
    intent = intent.putExtra("description", activity.event.getCalendarDescription(activity));
    // Marks the inserted entry as busy time in the calendar.
    intent = intent.putExtra("eventLocation", activity.event.getLocation()).putExtra("availability", CalendarContract.Events.AVAILABILITY_BUSY);
    activity.startActivity(intent);
  }
}
