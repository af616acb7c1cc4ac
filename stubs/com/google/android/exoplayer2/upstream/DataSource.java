// Stand-in for ExoPlayer 2's DataSource (ExoPlayer ships as AARs with resources, which can't run
// here): only the factory type that media sources take; nothing reads data.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
  interface Factory {}
}
