// Stand-in for ExoPlayer 2's MimeTypes (ExoPlayer ships as AARs with resources, which can't run here).
package com.google.android.exoplayer2.util;

public final class MimeTypes {
  public static final String TEXT_VTT = "text/vtt";

  private MimeTypes() {}
}
