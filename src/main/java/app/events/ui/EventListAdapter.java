/*
 * Feeds the events list. ListAdapter diffs each submitted list of TaroEvent through
 * EventDiffCallback, and onCreateViewHolder inflates a row whose child views EventViewHolder looks
 * up once. onBindViewHolder fills the row with the title, a banner image loaded asynchronously
 * through Coil, a premium badge and at most one status label. Every bound row forwards its click
 * to the OnEventClickListener given to the constructor.
 */
package app.events.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.events.TaroEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class EventListAdapter extends ListAdapter<TaroEvent, RecyclerView.ViewHolder> {
  public interface OnEventClickListener {
    void onEventClick(TaroEvent event);
  }

  public static final class EventDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
      // Identity is the id alone, so an event whose title changed but whose id did not is updated
      // in place rather than removed and re-inserted.
      return java.util.Objects.equals(
          ((TaroEvent) oldItem).getId(),
          ((TaroEvent) newItem).getId()
      );
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
      TaroEvent oldEvent = (TaroEvent) oldItem;
      TaroEvent newEvent = (TaroEvent) newItem;
      // Only title, markdown description, start time and end time are compared, so a change
      // confined to other fields, such as the banner URL or the premium flag, leaves the row as it
      // was bound.
      return java.util.Objects.equals(oldEvent.getTitle(), newEvent.getTitle())
          && java.util.Objects.equals(
          oldEvent.getDescriptionMarkdown(),
          newEvent.getDescriptionMarkdown()
      )
          && oldEvent.getStartTime() == newEvent.getStartTime()
          && oldEvent.getEndTime() == newEvent.getEndTime();
    }
  }

  public static final class EventViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeLabel;
    public final TextView happeningSoonLabel;
    public final View liveLabel;
    public final View endedLabel;
    public final TextView titleView;
    public final ImageView thumbnail;
    public final View premiumIcon;

    public EventViewHolder(View itemView) {
      super(itemView);

      timeLabel = itemView.findViewById(R.id.event_time_label);
      happeningSoonLabel = itemView.findViewById(R.id.event_happening_soon);
      liveLabel = itemView.findViewById(R.id.event_live_text);
      endedLabel = itemView.findViewById(R.id.event_ended_text);
      titleView = itemView.findViewById(R.id.event_title);
      thumbnail = itemView.findViewById(R.id.event_thumbnail);
      premiumIcon = itemView.findViewById(R.id.premium_icon);
    }
  }

  public final OnEventClickListener listener;

  public EventListAdapter(OnEventClickListener listener) {
    super(new EventDiffCallback());
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
    // lets the row's layout params be resolved.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(
        2131558470,
        parent,
        false
    );
    return new EventViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
    EventViewHolder holder = (EventViewHolder) rawHolder;
    TaroEvent event = getItem(position);
    holder.titleView.setText(event.getTitle());
    ImageView thumbnail = holder.thumbnail;
    String bannerImageUrl = event.getBannerImageUrl();
    // The request targets the ImageView, so the image is set when loading finishes, and a reused
    // row gets a new request on every bind.
    ImageLoader imageLoader = Coil.imageLoader(thumbnail.getContext());
    ImageRequest.Builder builder = new ImageRequest.Builder(thumbnail.getContext());
    builder.data(bannerImageUrl);
    builder.target(thumbnail);
    imageLoader.enqueue(builder.build());
    // Both branches set visibility because holders are reused; setting only one would carry a
    // previous event's badge into this row.
    if (event.isPremium) {
      holder.premiumIcon.setVisibility(View.VISIBLE);
    } else {
      holder.premiumIcon.setVisibility(View.GONE);
    }
    // All four labels are hidden first so a reused row keeps none from its last event; the switch
    // then shows at most one.
    holder.timeLabel.setVisibility(View.GONE);
    holder.happeningSoonLabel.setVisibility(View.GONE);
    holder.liveLabel.setVisibility(View.GONE);
    holder.endedLabel.setVisibility(View.GONE);
    View itemView = holder.itemView;
    // By status ordinal: start time, happening soon, live, ended.
    switch (event.getStatus().ordinal()) {
      case 0:
        holder.timeLabel.setVisibility(View.VISIBLE);
        Context timeContext = itemView.getContext();
        TextView timeLabel = holder.timeLabel;
        // getStartTime is in seconds and Date takes milliseconds, hence the 1000L; the pattern
        // gives full weekday and month names and a 12-hour time in the configured locale.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "EEEE, MMMM d, yyyy - h:mm a",
            timeContext.getResources().getConfiguration().locale
        );
        Date date = new Date(event.getStartTime() * 1000L);
        String formattedDate = dateFormatter.format(date);
        timeLabel.setText(formattedDate);
        break;
      case 1:
        Context context = itemView.getContext();
        TextView happeningSoonLabel = holder.happeningSoonLabel;
        happeningSoonLabel.setText(event.getHappeningSoonText(context));
        holder.happeningSoonLabel.setVisibility(View.VISIBLE);
        break;
      case 2:
        holder.liveLabel.setVisibility(View.VISIBLE);
        break;
      case 3:
        holder.endedLabel.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }

    // A new listener is attached on each bind so a click carries this row's current event, not the
    // one from an earlier binding.
    itemView.setOnClickListener(new EventClickListener(0, listener, event));
  }
}
