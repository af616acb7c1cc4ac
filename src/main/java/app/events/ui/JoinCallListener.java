/*
 * Opens the current event's call link in whatever app handles that URI. It first applies the
 * shared premium gate, which shows the upsell dialog instead when the event is premium and the
 * user is not.
 */
package app.events.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.content.UpsellDialog;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;

public final class JoinCallListener implements View.OnClickListener {
  public final TaroEventActivity activity;

  public JoinCallListener(TaroEventActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {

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

    // If no installed app can handle the parsed link, startActivity throws
    // ActivityNotFoundException, which is caught and reported with a long toast so the screen does
    // not crash.
    try {
      TaroEvent callEvent = activity.event;
      Uri callUri = Uri.parse(callEvent.getCallLink());
      activity.startActivity((new Intent(Intent.ACTION_VIEW, callUri)));
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, 2131951669, Toast.LENGTH_LONG).show();
    }
  }
}
