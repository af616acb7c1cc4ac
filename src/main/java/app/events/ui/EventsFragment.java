/*
 * Shows the events list and keeps it in step with the shared LessonStore. onViewCreated installs a
 * loading adapter, drops the cached events, replaces the Firestore snapshot subscription and
 * registers the fragment as the store's refresh listener. Each onRefresh installs a new
 * EventListAdapter with the store's current events, and onDestroyView undoes the registration.
 * Tapping an event starts TaroEventActivity with that event in the "event" extra.
 */
package app.events.ui;

import com.bellevik.techcareergrowth.databinding.EventsListBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.learning.LessonStore;
import app.learning.VersionAndEventCallback;

import app.loading.LoadingPlaceholderAdapter;

import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;

import java.util.List;

public final class EventsFragment extends Fragment implements LessonStore.RefreshListener, EventListAdapter.OnEventClickListener {
  public EventsListBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout's root is the RecyclerView itself, so it serves as both the binding root and its
    // eventsList.
    View rootView = inflater.inflate(2131558624, container, false);
    if (rootView == null) {
      throw new NullPointerException("rootView");
    } else {
      RecyclerView recyclerView = (RecyclerView) rootView;
      binding = new EventsListBinding(recyclerView, recyclerView);
      return recyclerView;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the view binding; onRefresh reads binding, so the store stops calling it here, and
    // the snapshot listener goes with it until onViewCreated subscribes again.
    if (LessonStore.refreshListener == this) {
      LessonStore.refreshListener = null;
      LessonStore.eventsRegistration.remove();
      LessonStore.eventsRegistration = null;
    }
    binding = null;
  }

  @Override
  public void onRefresh() {
    List<TaroEvent> events = LessonStore.events;
    // A fresh adapter is set on every refresh; on the first call it replaces the loading
    // placeholder.
    EventListAdapter adapter = new EventListAdapter(this);
    binding.eventsList.setAdapter(adapter);
    adapter.submitList(events);
  }

  @Override
  public void onEventClick(TaroEvent event) {
    Intent intent = new Intent(getActivity(), TaroEventActivity.class);
    // The event travels inside the intent, so TaroEvent must be Serializable or Parcelable for
    // this putExtra overload to apply.
    intent.putExtra("event", event);
    startActivity(intent);
  }

  // Shows a placeholder, then re-subscribes to the events ordered by start time.
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    LoadingPlaceholderAdapter loadingAdapter = new LoadingPlaceholderAdapter();
    binding.eventsList.setAdapter(loadingAdapter);

    Context context = view.getContext();
    // Clearing the cache keeps a list from an earlier visit from being shown; the onRefresh call
    // below runs only if events has been filled again by the time the subscription is set up.
    LessonStore.events = null;

    // The earlier registration is removed first so that only one snapshot listener on the events
    // collection stays attached.
    ListenerRegistration registration = LessonStore.eventsRegistration;
    if (registration != null) {
      registration.remove();
    }

    LessonStore.eventsRegistration =
        (LessonStore.eventsCollection.orderBy("startTime", Query.Direction.ASCENDING))
            .addSnapshotListener(new VersionAndEventCallback(context, 0));

    LessonStore.refreshListener = this;
    if (LessonStore.events != null) {
      onRefresh();
    }
  }
}
