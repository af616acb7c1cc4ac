// Stand-in for ExoPlayer 2's TrackSelector (ExoPlayer ships as AARs with resources, which can't run here).
package com.google.android.exoplayer2.trackselection;

/**
 * Empty, unlike the library class, which selects tracks.
 */
public abstract class TrackSelector {}
