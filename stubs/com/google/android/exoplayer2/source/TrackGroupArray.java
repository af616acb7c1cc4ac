// Stand-in for ExoPlayer 2's TrackGroupArray (ExoPlayer ships as AARs with resources, which can't run here).
package com.google.android.exoplayer2.source;

import java.util.Arrays;

public final class TrackGroupArray {
  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  public final int length;
  private final TrackGroup[] groups;

  public TrackGroupArray(TrackGroup... groups) {
    this.groups = groups.clone();
    this.length = groups.length;
  }

  public TrackGroup get(int index) {
    return groups[index];
  }

  public boolean isEmpty() {
    return length == 0;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TrackGroupArray && Arrays.equals(groups, ((TrackGroupArray) o).groups);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(groups);
  }
}
