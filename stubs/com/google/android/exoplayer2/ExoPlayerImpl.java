// Stand-in for ExoPlayer 2's player implementation (ExoPlayer ships as AARs with resources, which
// can't run here). Nothing is decoded: prepare() goes BUFFERING then READY on the player's looper,
// the duration comes from a local file's metadata when it can be read (no network fetch), the
// position runs with the clock while playing at the set speed, and the player ends at the duration.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class ExoPlayerImpl implements ExoPlayer {
  // Renderer order of ExoPlayer's default renderers factory: index 2 is text.
  private static final int[] RENDERER_TYPES = {
      C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT, C.TRACK_TYPE_METADATA, C.TRACK_TYPE_CAMERA_MOTION};

  private final Context context;
  private final Handler handler;
  private final TrackSelector trackSelector;
  private final MediaSource.Factory mediaSourceFactory;
  private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
  private final Runnable loaded = this::onLoaded;
  private final Runnable ended = this::onEnded;
  @Nullable private MediaSource mediaSource;
  private int state = STATE_IDLE;
  private boolean playWhenReady;
  private boolean isPlaying;
  private boolean released;
  private boolean mediaLoaded;
  private long positionMs;
  private long clockBaseMs;
  private long durationMs = C.TIME_UNSET;
  private PlaybackParameters parameters = PlaybackParameters.DEFAULT;

  ExoPlayerImpl(ExoPlayer.Builder builder) {
    context = builder.context;
    trackSelector = builder.trackSelector;
    mediaSourceFactory = builder.mediaSourceFactory;
    Looper looper = Looper.myLooper();
    handler = new Handler(looper != null ? looper : Looper.getMainLooper());
  }

  @Override public void addListener(Listener listener) { listeners.addIfAbsent(listener); }
  @Override public void removeListener(Listener listener) { listeners.remove(listener); }

  @Override
  public void setMediaItem(MediaItem mediaItem) {
    setMediaSource(mediaSourceFactory.createMediaSource(mediaItem));
  }

  @Override
  public void setMediaSource(MediaSource source) {
    if (released) return;
    mediaSource = source;
    positionMs = 0;
    durationMs = C.TIME_UNSET;
    mediaLoaded = false;
    if (state != STATE_IDLE) load();
  }

  @Nullable @Override
  public MediaItem getCurrentMediaItem() {
    return mediaSource == null ? null : mediaSource.getMediaItem();
  }

  @Override
  public void prepare() {
    if (released || state != STATE_IDLE) return;
    load();
  }

  private void load() {
    handler.removeCallbacks(loaded);
    if (mediaSource == null) {
      setState(STATE_ENDED);
      return;
    }
    setState(STATE_BUFFERING);
    handler.post(loaded);
  }

  private void onLoaded() {
    if (released || mediaSource == null) return;
    if (!mediaLoaded) {
      mediaLoaded = true;
      durationMs = readDurationMs(primaryUri(mediaSource));
      // Tracks reach only a MappingTrackSelector, and only once per media; ExoPlayer runs
      // selection through any TrackSelector, and runs it again when the selector's parameters
      // change.
      if (trackSelector instanceof MappingTrackSelector) mapTracks((MappingTrackSelector) trackSelector, mediaSource);
    }
    setState(durationMs != C.TIME_UNSET && positionMs >= durationMs ? STATE_ENDED : STATE_READY);
  }

  // Only the text tracks are known without decoding: one group for each subtitle the media names.
  private static void mapTracks(MappingTrackSelector selector, MediaSource source) {
    List<TrackGroup> text = new ArrayList<>();
    collectTextGroups(source, text);
    TrackGroupArray[] groups = new TrackGroupArray[RENDERER_TYPES.length];
    for (int i = 0; i < groups.length; i++) groups[i] = TrackGroupArray.EMPTY;
    groups[2] = new TrackGroupArray(text.toArray(new TrackGroup[0]));
    selector.onTracksMapped(new MappingTrackSelector.MappedTrackInfo(RENDERER_TYPES, groups));
  }

  @Nullable
  private static Uri primaryUri(MediaSource source) {
    if (source instanceof MergingMediaSource) {
      for (MediaSource child : ((MergingMediaSource) source).getMediaSources()) {
        Uri uri = primaryUri(child);
        if (uri != null) return uri;
      }
      return null;
    }
    if (source instanceof SingleSampleMediaSource) return null;
    MediaItem item = source.getMediaItem();
    return item.localConfiguration == null ? null : item.localConfiguration.uri;
  }

  private static void collectTextGroups(MediaSource source, List<TrackGroup> out) {
    if (source instanceof MergingMediaSource) {
      for (MediaSource child : ((MergingMediaSource) source).getMediaSources()) collectTextGroups(child, out);
      return;
    }
    List<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
    if (source instanceof SingleSampleMediaSource) {
      subtitles.add(((SingleSampleMediaSource) source).getSubtitleConfiguration());
    } else if (source.getMediaItem().localConfiguration != null) {
      subtitles.addAll(source.getMediaItem().localConfiguration.subtitleConfigurations);
    }
    for (MediaItem.SubtitleConfiguration s : subtitles) {
      out.add(new TrackGroup(new Format.Builder().setId(s.uri.toString()).setSampleMimeType(s.mimeType)
          .setLanguage(s.language).setSelectionFlags(s.selectionFlags).build()));
    }
  }

  // Reads the duration from a local file's or content URI's metadata; remote media stays unknown.
  private long readDurationMs(@Nullable Uri uri) {
    if (uri == null) return C.TIME_UNSET;
    String scheme = uri.getScheme();
    if (scheme != null && !scheme.equals("file") && !scheme.equals("content") && !scheme.equals("android.resource")) {
      return C.TIME_UNSET;
    }
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      if (scheme == null) retriever.setDataSource(uri.getPath());
      else retriever.setDataSource(context, uri);
      String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      return value == null ? C.TIME_UNSET : Long.parseLong(value);
    } catch (RuntimeException e) {
      // An unreadable file only leaves the duration unknown, and the player still becomes READY;
      // ExoPlayer would report a playback error and drop back to IDLE.
      return C.TIME_UNSET;
    } finally {
      try {
        retriever.release();
      } catch (Exception ignored) {
        // nothing to free
      }
    }
  }

  @Override public void play() { setPlayWhenReady(true); }
  @Override public void pause() { setPlayWhenReady(false); }

  @Override
  public void setPlayWhenReady(boolean value) {
    if (released || value == playWhenReady) return;
    positionMs = getCurrentPosition();
    playWhenReady = value;
    updateIsPlaying();
  }

  @Override public boolean getPlayWhenReady() { return playWhenReady; }
  @Override public int getPlaybackState() { return state; }
  @Override public boolean isPlaying() { return isPlaying; }

  @Override
  public void seekTo(long position) {
    if (released) return;
    positionMs = Math.max(0, durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs));
    clockBaseMs = SystemClock.elapsedRealtime();
    if (state == STATE_READY || state == STATE_ENDED) {
      setState(STATE_BUFFERING);
      handler.post(loaded);
    }
  }

  @Override
  public long getCurrentPosition() {
    if (!isPlaying) return positionMs;
    long now = positionMs + (long) ((SystemClock.elapsedRealtime() - clockBaseMs) * parameters.speed);
    return durationMs == C.TIME_UNSET ? now : Math.min(now, durationMs);
  }

  @Override public long getDuration() { return durationMs; }

  @Override
  public void setPlaybackSpeed(float speed) {
    setPlaybackParameters(new PlaybackParameters(speed, parameters.pitch));
  }

  @Override
  public void setPlaybackParameters(PlaybackParameters value) {
    if (released || value.equals(parameters)) return;
    positionMs = getCurrentPosition();
    clockBaseMs = SystemClock.elapsedRealtime();
    parameters = value;
    for (Listener l : listeners) l.onPlaybackParametersChanged(value);
    scheduleEnd();
  }

  @Override public PlaybackParameters getPlaybackParameters() { return parameters; }

  @Override
  public void release() {
    if (released) return;
    positionMs = getCurrentPosition();
    released = true;
    handler.removeCallbacks(loaded);
    handler.removeCallbacks(ended);
    listeners.clear();
    isPlaying = false;
    state = STATE_IDLE;
  }

  private void onEnded() {
    if (released) return;
    positionMs = durationMs;
    setState(STATE_ENDED);
  }

  private void setState(int newState) {
    if (newState == state) return;
    positionMs = getCurrentPosition();
    state = newState;
    for (Listener l : listeners) l.onPlaybackStateChanged(newState);
    updateIsPlaying();
  }

  private void updateIsPlaying() {
    boolean now = state == STATE_READY && playWhenReady;
    if (now != isPlaying) {
      isPlaying = now;
      clockBaseMs = SystemClock.elapsedRealtime();
      for (Listener l : listeners) l.onIsPlayingChanged(now);
    }
    scheduleEnd();
  }

  private void scheduleEnd() {
    handler.removeCallbacks(ended);
    if (isPlaying && durationMs != C.TIME_UNSET) {
      handler.postDelayed(ended, (long) Math.ceil((durationMs - getCurrentPosition()) / parameters.speed));
    }
  }
}
