// Stand-in for ExoPlayer 2's SingleSampleMediaSource (ExoPlayer ships as AARs with resources, which
// can't run here): one side-loaded sample such as a subtitle file, which the player maps as a text track.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SingleSampleMediaSource implements MediaSource {
  private final MediaItem.SubtitleConfiguration subtitleConfiguration;
  private final MediaItem mediaItem;
  /**
   * durationUs is kept but never read; ExoPlayer's source gives the sample this duration.
   */
  private final long durationUs;

  private SingleSampleMediaSource(MediaItem.SubtitleConfiguration subtitleConfiguration, long durationUs) {
    this.subtitleConfiguration = subtitleConfiguration;
    this.mediaItem = MediaItem.fromUri(subtitleConfiguration.uri);
    this.durationUs = durationUs;
  }

  @Override
  public MediaItem getMediaItem() {
    return mediaItem;
  }

  public MediaItem.SubtitleConfiguration getSubtitleConfiguration() {
    return subtitleConfiguration;
  }

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public SingleSampleMediaSource createMediaSource(MediaItem.SubtitleConfiguration subtitleConfiguration, long durationUs) {
      return new SingleSampleMediaSource(subtitleConfiguration, durationUs);
    }
  }
}
