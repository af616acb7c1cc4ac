// Stand-in for ExoPlayer 2's Metadata (ExoPlayer ships as AARs with resources, which can't run here): only the entry type that metadata items implement.
package com.google.android.exoplayer2.metadata;

import android.os.Parcelable;

public final class Metadata {
    /**
     * It cannot be created, whereas ExoPlayer's Metadata holds a list of entries.
     */
    private Metadata() { }

    public interface Entry extends Parcelable {
    }
}
