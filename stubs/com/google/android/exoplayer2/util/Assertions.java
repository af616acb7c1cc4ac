// Stand-in for ExoPlayer 2's Assertions (ExoPlayer ships as AARs with resources, which can't run here).
package com.google.android.exoplayer2.util;

public final class Assertions {
    private Assertions() { }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
