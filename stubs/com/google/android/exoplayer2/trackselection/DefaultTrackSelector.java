// Stand-in for ExoPlayer 2's DefaultTrackSelector (ExoPlayer ships as AARs with resources, which
// can't run here): keeps the parameters (disabled renderers, selection overrides) the app sets.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.source.TrackGroupArray;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DefaultTrackSelector extends MappingTrackSelector {
  private final Object lock = new Object();
  private Parameters parameters = new Parameters(new SparseBooleanArray(), new SparseArray<>());

  /**
   * Ignores context and starts from empty parameters; ExoPlayer's selector derives defaults such
   * as viewport size from it.
   */
  public DefaultTrackSelector(Context context) {}

  public Parameters getParameters() {
    synchronized (lock) {
      return parameters;
    }
  }

  public Parameters.Builder buildUponParameters() {
    return getParameters().buildUpon();
  }

  public void setParameters(Parameters parameters) {
    synchronized (lock) {
      // Only stores the parameters; ExoPlayer's selector would invalidate so the player reselects
      // tracks.
      this.parameters = parameters;
    }
  }

  public void setParameters(Parameters.Builder builder) {
    setParameters(builder.build());
  }

  public static final class Parameters {
    private final SparseBooleanArray rendererDisabledFlags;
    private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

    Parameters(SparseBooleanArray disabled, SparseArray<Map<TrackGroupArray, SelectionOverride>> overrides) {
      rendererDisabledFlags = disabled;
      selectionOverrides = overrides;
    }

    public boolean getRendererDisabled(int rendererIndex) {
      return rendererDisabledFlags.get(rendererIndex);
    }

    public boolean hasSelectionOverride(int rendererIndex, TrackGroupArray groups) {
      Map<TrackGroupArray, SelectionOverride> map = selectionOverrides.get(rendererIndex);
      return map != null && map.containsKey(groups);
    }

    public Builder buildUpon() {
      return new Builder(this);
    }

    public static final class Builder {
      private final SparseBooleanArray rendererDisabledFlags;
      private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

      Builder(Parameters from) {
        rendererDisabledFlags = from.rendererDisabledFlags.clone();
        selectionOverrides = copy(from.selectionOverrides);
      }

      private static SparseArray<Map<TrackGroupArray, SelectionOverride>> copy(SparseArray<Map<TrackGroupArray, SelectionOverride>> from) {
        SparseArray<Map<TrackGroupArray, SelectionOverride>> to = new SparseArray<>();
        for (int i = 0; i < from.size(); i++) to.put(from.keyAt(i), new HashMap<>(from.valueAt(i)));
        return to;
      }

      public Builder setRendererDisabled(int rendererIndex, boolean disabled) {
        if (disabled) rendererDisabledFlags.put(rendererIndex, true);
        else rendererDisabledFlags.delete(rendererIndex);
        return this;
      }

      public Builder setSelectionOverride(int rendererIndex, TrackGroupArray groups, @Nullable SelectionOverride override) {
        Map<TrackGroupArray, SelectionOverride> map = selectionOverrides.get(rendererIndex);
        if (map == null) selectionOverrides.put(rendererIndex, map = new HashMap<>());
        map.put(groups, override);
        return this;
      }

      public Builder clearSelectionOverrides(int rendererIndex) {
        selectionOverrides.remove(rendererIndex);
        return this;
      }

      public Parameters build() {
        return new Parameters(rendererDisabledFlags.clone(), copy(selectionOverrides));
      }
    }
  }

  public static final class SelectionOverride {
    public final int groupIndex;
    public final int[] tracks;
    public final int length;

    public SelectionOverride(int groupIndex, int... tracks) {
      this.groupIndex = groupIndex;
      // Tracks keep their given order, so overrides naming the same tracks in another order are
      // unequal; ExoPlayer's SelectionOverride sorts them.
      this.tracks = tracks.clone();
      this.length = tracks.length;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof SelectionOverride && ((SelectionOverride) o).groupIndex == groupIndex
          && Arrays.equals(((SelectionOverride) o).tracks, tracks);
    }

    @Override
    public int hashCode() {
      return 31 * groupIndex + Arrays.hashCode(tracks);
    }
  }
}
