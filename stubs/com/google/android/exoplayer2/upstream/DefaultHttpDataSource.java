// Stand-in for ExoPlayer 2's DefaultHttpDataSource (ExoPlayer ships as AARs with resources, which
// can't run here): its factory keeps the user agent; no request is made.
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;

public final class DefaultHttpDataSource implements DataSource {
  private DefaultHttpDataSource() {}

  public static final class Factory implements DataSource.Factory {
    @Nullable private String userAgent;

    public Factory setUserAgent(@Nullable String userAgent) {
      this.userAgent = userAgent;
      return this;
    }
  }
}
