/*
 * Inflates the taro_event layout and binds nineteen required views under a ScrollView root. The
 * constructor is private, so bind is the only way to build one, and bind fetches every view
 * through RequiredViews.required, which throws naming the first id not found. The two inflate
 * forms both end in bind; the one-argument form attaches nothing.
 */
package com.bellevik.techcareergrowth.databinding;

import static com.bellevik.techcareergrowth.databinding.RequiredViews.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bellevik.techcareergrowth.R;

/**
 * View binding of layout/taro_event: the event screen with its banner, description, speakers,
 * status block, attendees and action buttons.
 */
public final class TaroEventBinding implements ViewBinding {
  private final ScrollView rootView;
  public final ImageView eventBanner;
  public final TextView titleText;
  public final TextView startTimeText;
  public final TextView happeningSoonText;
  /**
   * statusLayoutTwo and statusLabelThree are used by their names as they stand; this binding adds
   * no meaning to them.
   */
  public final LinearLayout statusLayoutTwo;
  public final TextView statusLabelThree;
  public final TextView recordingStatusText;
  public final LinearLayout logosLayout;
  public final TextView attendeeCountText;
  public final Button addToCalendarButton;
  public final Button joinCallButton;
  public final ImageButton callLinkCopyButton;
  public final Button addressButton;
  public final ImageButton addressCopyButton;
  public final Button openRecordingButton;
  public final TextView eventDescription;
  public final TextView speakersHeader;
  public final TextView speakersText;
  public final LinearLayout speakersLayout;

  /**
   * Private, so every instance comes from bind and every field holds a view that was found.
   */
  private TaroEventBinding(ScrollView rootView, ImageView eventBanner, TextView titleText,
      TextView startTimeText, TextView happeningSoonText, LinearLayout statusLayoutTwo,
      TextView statusLabelThree, TextView recordingStatusText, LinearLayout logosLayout,
      TextView attendeeCountText, Button addToCalendarButton, Button joinCallButton,
      ImageButton callLinkCopyButton, Button addressButton, ImageButton addressCopyButton,
      Button openRecordingButton, TextView eventDescription, TextView speakersHeader,
      TextView speakersText, LinearLayout speakersLayout) {
    this.rootView = rootView;
    this.eventBanner = eventBanner;
    this.titleText = titleText;
    this.startTimeText = startTimeText;
    this.happeningSoonText = happeningSoonText;
    this.statusLayoutTwo = statusLayoutTwo;
    this.statusLabelThree = statusLabelThree;
    this.recordingStatusText = recordingStatusText;
    this.logosLayout = logosLayout;
    this.attendeeCountText = attendeeCountText;
    this.addToCalendarButton = addToCalendarButton;
    this.joinCallButton = joinCallButton;
    this.callLinkCopyButton = callLinkCopyButton;
    this.addressButton = addressButton;
    this.addressCopyButton = addressCopyButton;
    this.openRecordingButton = openRecordingButton;
    this.eventDescription = eventDescription;
    this.speakersHeader = speakersHeader;
    this.speakersText = speakersText;
    this.speakersLayout = speakersLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static TaroEventBinding inflate(LayoutInflater inflater) {
    // A null parent with attach false never reaches parent.addView.
    return inflate(inflater, null, false);
  }

  public static TaroEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root comes back for bind; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.taro_event, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static TaroEventBinding bind(View rootView) {
    // Java evaluates the arguments left to right, so the ScrollView cast runs first and the
    // lookups follow in listed order; the first missing id throws and later ones are never
    // searched. Each required call infers its type from the matching constructor parameter, so,
    // for example, a layout whose join_call_button is not a Button fails with ClassCastException
    // at that argument.
    return new TaroEventBinding((ScrollView) rootView,
        required(rootView, R.id.event_banner),
        required(rootView, R.id.title_text),
        required(rootView, R.id.start_time_text),
        required(rootView, R.id.happening_soon_text),
        required(rootView, R.id.status_layout_two),
        required(rootView, R.id.status_label_three),
        required(rootView, R.id.recording_status_text),
        required(rootView, R.id.logos_layout),
        required(rootView, R.id.attendee_count_text),
        required(rootView, R.id.add_to_calendar_button),
        required(rootView, R.id.join_call_button),
        required(rootView, R.id.call_link_copy_button),
        required(rootView, R.id.address_button),
        required(rootView, R.id.address_copy_button),
        required(rootView, R.id.open_recording_button),
        required(rootView, R.id.event_description),
        required(rootView, R.id.speakers_header),
        required(rootView, R.id.speakers_text),
        required(rootView, R.id.speakers_layout));
  }
}
