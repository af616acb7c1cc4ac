/*
 * On a click, reads the event from the activity it was built with and puts the event's address on
 * the system clipboard, labelled with the event title. It then shows a short toast.
 */
package app.events.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;

/**
 * Copies the shown event's address to the clipboard and says so.
 */
public final class AddressCopyListener implements View.OnClickListener {
  public final TaroEventActivity activity;

  public AddressCopyListener(TaroEventActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Read at click time, not at construction, so the copy follows activity.event as it is when
    // tapped.
    TaroEvent event = activity.event;
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText(event.getTitle(), event.getAddress()));
    Toast.makeText(activity, R.string.event_address_copied, Toast.LENGTH_SHORT).show();
  }
}
