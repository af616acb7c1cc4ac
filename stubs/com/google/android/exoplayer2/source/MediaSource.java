// Stand-in for ExoPlayer 2's MediaSource (ExoPlayer ships as AARs with resources, which can't run
// here): a description of what the player plays; nothing is loaded.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
  MediaItem getMediaItem();

  interface Factory {
    MediaSource createMediaSource(MediaItem mediaItem);
  }
}
