// Stand-in for ExoPlayer 2's DataReader (ExoPlayer ships as AARs with resources, which can't run here): a source of bytes.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
