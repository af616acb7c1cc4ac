// Stand-in for ExoPlayer 2's MergingMediaSource (ExoPlayer ships as AARs with resources, which can't
// run here): sources played side by side on one timeline, e.g. a video with its subtitles.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MergingMediaSource implements MediaSource {
  private final List<MediaSource> mediaSources;

  public MergingMediaSource(MediaSource... mediaSources) {
    if (mediaSources.length == 0) throw new IllegalArgumentException();
    this.mediaSources = Collections.unmodifiableList(Arrays.asList(mediaSources.clone()));
  }

  @Override
  public MediaItem getMediaItem() {
    return mediaSources.get(0).getMediaItem();
  }

  /**
   * ExoPlayer's MergingMediaSource has no such getter; this player reads child sources through it.
   */
  public List<MediaSource> getMediaSources() {
    return mediaSources;
  }
}
