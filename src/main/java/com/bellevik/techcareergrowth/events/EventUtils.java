/*
 * Holds a static filter over event lists, and the private constructor keeps the class from being
 * instantiated.
 */
package com.bellevik.techcareergrowth.events;

import java.util.ArrayList;
import java.util.List;

public final class EventUtils {

  private EventUtils() {
  }

  /**
   * Returns a new list holding the events the filter keeps, in their order.
   */
  public static List<TaroEvent> filterEvents(EventFilter filter, List<TaroEvent> events) {
    // The result is always a fresh list, so the caller's list is left untouched; an empty input
    // gives an empty output.
    List<TaroEvent> kept = new ArrayList<>();
    for (TaroEvent event : events) {
      if (filter == EventFilter.ALL) {
        kept.add(event);
      }
    }
    return kept;
  }
}
