// Stand-in for ExoPlayer 2's DefaultDataSource (ExoPlayer ships as AARs with resources, which can't
// run here): the factory for local files and content URIs.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSource implements DataSource {
  private DefaultDataSource() {}

  public static final class Factory implements DataSource.Factory {
    private final Context context;

    public Factory(Context context) {
      this.context = context.getApplicationContext();
    }
  }
}
