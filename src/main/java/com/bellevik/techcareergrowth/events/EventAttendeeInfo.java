/*
 * Holds an attendee count and a list of logo URLs, filled from the JSON keys named in
 * @SerializedName and read only through the two getters; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.bellevik.techcareergrowth.events;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import java.util.Collections;

@Keep
public final class EventAttendeeInfo {
  @SerializedName("count")
  private int count;

  @SerializedName("logoUrls")
  private final List<String> logoUrls = Collections.emptyList();

  public final int getCount() {
    return count;
  }

  public final List<String> getLogoUrls() {
    return logoUrls;
  }
}
