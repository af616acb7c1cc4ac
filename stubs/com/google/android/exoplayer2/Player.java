// Stand-in for ExoPlayer 2's Player interface (ExoPlayer ships as AARs with resources, which can't
// run here): the calls and listener callbacks this app uses.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public interface Player {
  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;

  /**
   * Only three callbacks exist; ExoPlayer's Player.Listener also declares onPlayerError, onEvents
   * and more, none of which fire here.
   */
  interface Listener {
    default void onPlaybackStateChanged(int playbackState) {}
    default void onIsPlayingChanged(boolean isPlaying) {}
    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
  }

  void addListener(Listener listener);
  void removeListener(Listener listener);
  void setMediaItem(MediaItem mediaItem);
  @Nullable MediaItem getCurrentMediaItem();
  void prepare();
  void play();
  void pause();
  void setPlayWhenReady(boolean playWhenReady);
  boolean getPlayWhenReady();
  int getPlaybackState();
  boolean isPlaying();
  void seekTo(long positionMs);
  long getCurrentPosition();
  long getDuration();
  void setPlaybackSpeed(float speed);
  void setPlaybackParameters(PlaybackParameters playbackParameters);
  PlaybackParameters getPlaybackParameters();
  void release();
}
