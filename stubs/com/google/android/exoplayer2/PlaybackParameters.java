// Stand-in for ExoPlayer 2's PlaybackParameters (ExoPlayer ships as AARs with resources, which can't run here).
package com.google.android.exoplayer2;

/**
 * Playback speed and pitch, each required to be positive; two instances are equal only when both
 * values match exactly.
 */
public final class PlaybackParameters {
  public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

  public final float speed;
  public final float pitch;

  public PlaybackParameters(float speed) {
    this(speed, 1f);
  }

  public PlaybackParameters(float speed, float pitch) {
    if (speed <= 0 || pitch <= 0) throw new IllegalArgumentException();
    this.speed = speed;
    this.pitch = pitch;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PlaybackParameters && ((PlaybackParameters) o).speed == speed && ((PlaybackParameters) o).pitch == pitch;
  }

  @Override
  public int hashCode() {
    return 31 * Float.floatToIntBits(speed) + Float.floatToIntBits(pitch);
  }
}
