package hls.metadata;

import android.util.SparseArray;

import com.google.android.exoplayer2.util.TimestampAdjuster;

/**
 * Holds entries keyed by an integer id.
 */
@Deprecated
public final class TrackCache {

  /**
   * Public and mutable. SparseArray maps int keys without boxing and is not synchronized.
   */
  public final SparseArray<TimestampAdjuster> entries = new SparseArray<>();
}
