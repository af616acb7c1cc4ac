/*
 * Holds one row's event, a kind number and the list's listener, and on a click forwards the event
 * to onEventClick when the kind is 0.
 */
package app.events.ui;

import android.view.View;

import com.bellevik.techcareergrowth.events.TaroEvent;

/**
 * Click on an event row. Kind 0, the only kind the list uses, hands the row's event to the
 * listener.
 */
public final class EventClickListener implements View.OnClickListener {
  public final int kind;
  public final EventListAdapter.OnEventClickListener listener;
  public final TaroEvent event;

  public EventClickListener(int kind, EventListAdapter.OnEventClickListener listener, TaroEvent event) {
    this.kind = kind;
    this.listener = listener;
    this.event = event;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0:
        listener.onEventClick(event);
        return;
      // Any kind other than 0 makes the click do nothing.
      default:
        return;
    }
  }
}
