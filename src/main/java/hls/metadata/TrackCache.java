package hls.metadata;

import android.util.SparseArray;

import cache.TrackCacheEntry;

/**
 * Holds entries keyed by an integer id.
 */
@Deprecated
public final class TrackCache {

  /**
   * Public and mutable. SparseArray maps int keys without boxing and is not synchronized.
   */
  public final SparseArray<TrackCacheEntry> entries = new SparseArray<>();
}
