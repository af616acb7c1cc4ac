// Stand-in for ExoPlayer 2's ExoPlayer and its Builder (ExoPlayer ships as AARs with resources,
// which can't run here): a player that keeps its media, state, position and speed without decoding.
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

public interface ExoPlayer extends Player {
  void setMediaSource(MediaSource mediaSource);

  final class Builder {
    final Context context;
    TrackSelector trackSelector;
    MediaSource.Factory mediaSourceFactory;
    private boolean buildCalled;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTrackSelector(TrackSelector trackSelector) {
      this.trackSelector = trackSelector;
      return this;
    }

    public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
      this.mediaSourceFactory = mediaSourceFactory;
      return this;
    }

    public ExoPlayer build() {
      if (buildCalled) throw new IllegalStateException();
      buildCalled = true;
      if (trackSelector == null) trackSelector = new DefaultTrackSelector(context);
      // Falls back to a progressive factory, where ExoPlayer's builder defaults to
      // DefaultMediaSourceFactory, which also picks DASH, HLS or SmoothStreaming sources by URI.
      if (mediaSourceFactory == null) mediaSourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context));
      return new ExoPlayerImpl(this);
    }
  }
}
