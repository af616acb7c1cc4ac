// Stand-in for ExoPlayer 2's TimestampAdjuster (ExoPlayer ships as AARs with resources, which can't run here): the first sample time that a stream's timestamps are offset against.
package com.google.android.exoplayer2.util;

public final class TimestampAdjuster {
    private final long firstSampleTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public long getFirstSampleTimestampUs() { return firstSampleTimestampUs; }
}
