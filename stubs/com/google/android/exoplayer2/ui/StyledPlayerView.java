// Stand-in for ExoPlayer 2's StyledPlayerView (exoplayer-ui is an AAR with resources, which can't
// run here): a FrameLayout that holds a player and a controller overlay. Nothing is rendered; the
// controller shows while the player is not playing, toggles on a tap, hides after 5 s while playing
// and reports each change to the controller visibility listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.Player;

public class StyledPlayerView extends FrameLayout {
  public interface ControllerVisibilityListener {
    void onVisibilityChanged(int visibility);
  }

  /**
   * Fixed here, where the library view lets callers change the timeout and turn the controller
   * off.
   */
  private static final int CONTROLLER_SHOW_TIMEOUT_MS = 5000;

  private final StyledPlayerControlView controller;
  private final Player.Listener playerListener = new Player.Listener() {
    @Override public void onPlaybackStateChanged(int playbackState) { maybeShowController(false); }
    @Override public void onIsPlayingChanged(boolean isPlaying) { maybeShowController(false); }
  };
  @Nullable private Player player;
  @Nullable private ControllerVisibilityListener controllerVisibilityListener;
  private int controllerTimeoutMs = CONTROLLER_SHOW_TIMEOUT_MS;

  public StyledPlayerView(Context context) {
    this(context, null);
  }

  public StyledPlayerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StyledPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setBackgroundColor(0xFF000000);
    setClickable(true);
    controller = new StyledPlayerControlView(context);
    controller.visibilityListener = visibility -> {
      if (controllerVisibilityListener != null) controllerVisibilityListener.onVisibilityChanged(visibility);
    };
    addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public static void switchTargetView(Player player, @Nullable StyledPlayerView oldPlayerView, @Nullable StyledPlayerView newPlayerView) {
    if (oldPlayerView == newPlayerView) return;
    if (newPlayerView != null) newPlayerView.setPlayer(player);
    if (oldPlayerView != null) oldPlayerView.setPlayer(null);
  }

  /**
   * No thread check here; the library's setPlayer requires the main looper and throws otherwise.
   */
  public void setPlayer(@Nullable Player newPlayer) {
    if (player == newPlayer) return;
    if (player != null) player.removeListener(playerListener);
    player = newPlayer;
    controller.setPlayer(newPlayer);
    if (newPlayer != null) {
      newPlayer.addListener(playerListener);
      maybeShowController(false);
    } else {
      hideController();
    }
  }

  @Nullable
  public Player getPlayer() {
    return player;
  }

  public void setControllerVisibilityListener(@Nullable ControllerVisibilityListener listener) {
    controllerVisibilityListener = listener;
  }

  public void showController() {
    showController(shouldShowControllerIndefinitely());
  }

  public void hideController() {
    controller.hide();
  }

  public boolean isControllerFullyVisible() {
    return controller.isFullyVisible();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (player == null) return false;
    if (event.getActionMasked() == MotionEvent.ACTION_UP) return performClick();
    return true;
  }

  @Override
  public boolean performClick() {
    boolean handled = super.performClick();
    if (player == null) return handled;
    if (controller.isFullyVisible()) hideController();
    else maybeShowController(true);
    return true;
  }

  private void maybeShowController(boolean forced) {
    if (player == null) return;
    boolean wasShowingIndefinitely = controller.isFullyVisible() && controllerTimeoutMs <= 0;
    boolean indefinitely = shouldShowControllerIndefinitely();
    if (forced || wasShowingIndefinitely || indefinitely) showController(indefinitely);
  }

  private void showController(boolean indefinitely) {
    controllerTimeoutMs = indefinitely ? 0 : CONTROLLER_SHOW_TIMEOUT_MS;
    controller.setShowTimeoutMs(controllerTimeoutMs);
    controller.show();
  }

  private boolean shouldShowControllerIndefinitely() {
    if (player == null) return true;
    int state = player.getPlaybackState();
    return state == Player.STATE_IDLE || state == Player.STATE_ENDED || !player.getPlayWhenReady();
  }
}
