// Stand-in for ExoPlayer 2's MappingTrackSelector (ExoPlayer ships as AARs with resources, which
// can't run here): keeps the track groups the player mapped to each renderer when the media became ready.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Only the track groups handed to onTracksMapped are kept; the library selector computes this
 * mapping itself when selecting tracks.
 */
public abstract class MappingTrackSelector extends TrackSelector {
  @Nullable private MappedTrackInfo currentMappedTrackInfo;

  @Nullable
  public final MappedTrackInfo getCurrentMappedTrackInfo() {
    return currentMappedTrackInfo;
  }

  /** Called by the player once its media is prepared (the real selector is told through selectTracks). */
  public final void onTracksMapped(MappedTrackInfo info) {
    currentMappedTrackInfo = info;
  }

  public static final class MappedTrackInfo {
    private final int[] rendererTrackTypes;
    private final TrackGroupArray[] rendererTrackGroups;

    /**
     * The library's MappedTrackInfo also records format support and unmapped groups; this one
     * keeps only each renderer's type and track groups.
     */
    public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups) {
      this.rendererTrackTypes = rendererTrackTypes.clone();
      this.rendererTrackGroups = rendererTrackGroups.clone();
    }

    public int getRendererCount() {
      return rendererTrackTypes.length;
    }

    public int getRendererType(int rendererIndex) {
      return rendererTrackTypes[rendererIndex];
    }

    public TrackGroupArray getTrackGroups(int rendererIndex) {
      return rendererTrackGroups[rendererIndex];
    }
  }
}
