// Stand-in for ExoPlayer 2's Format (ExoPlayer ships as AARs with resources, which can't run here):
// the description of one track that the track groups carry.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

/**
 * Lacks equals and hashCode, so Formats, and TrackGroups holding them, compare by identity;
 * ExoPlayer's Format compares fields.
 */
public final class Format {
  @Nullable public final String id;
  @Nullable public final String sampleMimeType;
  @Nullable public final String language;
  public final int selectionFlags;

  private Format(Builder b) {
    id = b.id;
    sampleMimeType = b.sampleMimeType;
    language = b.language;
    selectionFlags = b.selectionFlags;
  }

  public static final class Builder {
    private String id, sampleMimeType, language;
    private int selectionFlags;

    public Builder setId(@Nullable String id) { this.id = id; return this; }
    public Builder setSampleMimeType(@Nullable String mimeType) { this.sampleMimeType = mimeType; return this; }
    public Builder setLanguage(@Nullable String language) { this.language = language; return this; }
    public Builder setSelectionFlags(int flags) { this.selectionFlags = flags; return this; }
    public Format build() { return new Format(this); }
  }
}
