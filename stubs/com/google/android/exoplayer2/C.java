// Stand-in for ExoPlayer 2's constants (ExoPlayer ships as AARs with resources, which can't run here).
package com.google.android.exoplayer2;

public final class C {
  public static final long TIME_UNSET = Long.MIN_VALUE + 1;
  public static final int SELECTION_FLAG_DEFAULT = 1;
  public static final int TRACK_TYPE_AUDIO = 1;
  public static final int TRACK_TYPE_VIDEO = 2;
  public static final int TRACK_TYPE_TEXT = 3;
  public static final int TRACK_TYPE_METADATA = 5;
  public static final int TRACK_TYPE_CAMERA_MOTION = 6;

  private C() {}
}
