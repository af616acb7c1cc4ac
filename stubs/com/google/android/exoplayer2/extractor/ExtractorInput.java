// Stand-in for ExoPlayer 2's ExtractorInput (ExoPlayer ships as AARs with resources, which can't run here): bytes an extractor reads, which it may look at ahead of its read position and then go back.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.DataReader;
import java.io.IOException;

public interface ExtractorInput extends DataReader {
    void peekFully(byte[] target, int offset, int length) throws IOException;

    void resetPeekPosition();
}
