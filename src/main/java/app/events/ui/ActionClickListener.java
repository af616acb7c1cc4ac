/*
 * Routes a click to one of two unrelated actions chosen by an integer kind. For kind 0, the target
 * is the event screen: a premium event clicked by a non-premium user gets the upsell dialog, and
 * otherwise a view intent opens the event's navigation URI. For any other kind, the target is the
 * search screen and its input is emptied.
 */
package app.events.ui;

import com.bellevik.techcareergrowth.databinding.SearchBarBinding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.content.UpsellDialog;

import app.course.download.UserPrefs;

import app.recyclerview.SearchFragment;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;

public final class ActionClickListener implements View.OnClickListener {

  /**
   * Selects the branch in onClick and also fixes the type target is cast to, so a kind paired with
   * the wrong kind of target throws ClassCastException on click.
   */
  public final int kind;
  public final Object target;

  public ActionClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  // Kind 0 opens navigation to the event; any other kind clears the search field.
  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0: {
        TaroEventActivity activity = (TaroEventActivity) target;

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
            // Returning here skips the navigation intent, so a non-premium user sees only the
            // upsell dialog.
            return;
          }
        }

        Uri navigationUri = activity.event.getNavigationUri();
        activity.startActivity((new Intent(Intent.ACTION_VIEW, navigationUri)));
        return;
      }
      default: {
        SearchFragment fragment = (SearchFragment) target;

        SearchBarBinding binding = fragment.binding;
        binding.searchInput.setText("");
        return;
      }
    }
  }
}
