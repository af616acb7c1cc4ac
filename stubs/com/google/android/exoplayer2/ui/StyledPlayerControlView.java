// Stand-in for ExoPlayer 2's StyledPlayerControlView (exoplayer-ui is an AAR with resources, which
// can't run here): a plain overlay with a play/pause button that shows, hides after its timeout and
// tells its listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.Player;

/**
 * Unlike the library view, which inflates a layout with a seek bar, times and more buttons, this
 * one builds only a single text play/pause button in code.
 */
public class StyledPlayerControlView extends FrameLayout {
  public interface VisibilityListener {
    void onVisibilityChange(int visibility);
  }

  private final TextView playPauseButton;
  private final Runnable hideAction = this::hide;
  private final Player.Listener playerListener = new Player.Listener() {
    @Override public void onIsPlayingChanged(boolean isPlaying) { updatePlayPauseButton(); }
    @Override public void onPlaybackStateChanged(int playbackState) { updatePlayPauseButton(); }
  };
  @Nullable private Player player;
  /**
   * In this stub it is a single listener that StyledPlayerView sets directly, where the library
   * view offers add and remove methods for several listeners.
   */
  @Nullable VisibilityListener visibilityListener;
  private int showTimeoutMs = 5000;

  public StyledPlayerControlView(Context context) {
    this(context, null);
  }

  public StyledPlayerControlView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(0x60000000);
    playPauseButton = new TextView(context);
    playPauseButton.setTextColor(Color.WHITE);
    playPauseButton.setTextSize(32);
    playPauseButton.setGravity(Gravity.CENTER);
    playPauseButton.setOnClickListener(v -> togglePlayPause());
    addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    setVisibility(GONE);
    updatePlayPauseButton();
  }

  public void setPlayer(@Nullable Player newPlayer) {
    if (player == newPlayer) return;
    if (player != null) player.removeListener(playerListener);
    player = newPlayer;
    if (player != null) player.addListener(playerListener);
    updatePlayPauseButton();
  }

  @Nullable
  public Player getPlayer() {
    return player;
  }

  public void setShowTimeoutMs(int showTimeoutMs) {
    this.showTimeoutMs = showTimeoutMs;
    if (isFullyVisible()) resetHideTimer();
  }

  public void show() {
    if (!isFullyVisible()) {
      setVisibility(VISIBLE);
      if (visibilityListener != null) visibilityListener.onVisibilityChange(VISIBLE);
    }
    resetHideTimer();
  }

  public void hide() {
    removeCallbacks(hideAction);
    if (isFullyVisible()) {
      setVisibility(GONE);
      if (visibilityListener != null) visibilityListener.onVisibilityChange(GONE);
    }
  }

  public boolean isFullyVisible() {
    return getVisibility() == VISIBLE;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(hideAction);
  }

  private void resetHideTimer() {
    removeCallbacks(hideAction);
    if (showTimeoutMs > 0) postDelayed(hideAction, showTimeoutMs);
  }

  private void togglePlayPause() {
    if (player == null) return;
    int state = player.getPlaybackState();
    if (state == Player.STATE_IDLE || state == Player.STATE_ENDED || !player.getPlayWhenReady()) {
      if (state == Player.STATE_IDLE) player.prepare();
      else if (state == Player.STATE_ENDED) player.seekTo(0);
      player.play();
    } else {
      player.pause();
    }
    resetHideTimer();
  }

  private void updatePlayPauseButton() {
    boolean showPause = player != null && player.getPlayWhenReady()
        && player.getPlaybackState() != Player.STATE_IDLE && player.getPlaybackState() != Player.STATE_ENDED;
    playPauseButton.setText(showPause ? "\u275A\u275A" : "\u25B6");
    playPauseButton.setContentDescription(showPause ? "Pause" : "Play");
  }
}
