/*
 * Inflates the events_list layout and wraps it in a binding whose root and events list are one
 * RecyclerView. inflate always ends in bind, and bind only casts the inflated view, so the
 * layout's root element must itself be a RecyclerView.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellevik.techcareergrowth.R;

/**
 * View binding of layout/events_list, a bare RecyclerView that is both the root and the events
 * list.
 */
public final class EventsListBinding implements ViewBinding {
  private final RecyclerView rootView;
  public final RecyclerView eventsList;

  public EventsListBinding(RecyclerView rootView, RecyclerView eventsList) {
    this.rootView = rootView;
    this.eventsList = eventsList;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static EventsListBinding inflate(LayoutInflater inflater) {
    // Passing a null parent with attach false means parent.addView is never reached, so this form
    // cannot fail on a missing parent.
    return inflate(inflater, null, false);
  }

  public static EventsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs for its cast; the parent only supplies layout params here, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.events_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static EventsListBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a RecyclerView; no child lookup is done.
    RecyclerView eventsList = (RecyclerView) rootView;
    // The same object goes into both fields, so getRoot() == eventsList always holds.
    return new EventsListBinding(eventsList, eventsList);
  }
}
