// Stand-in for ExoPlayer 2's MediaItem (ExoPlayer ships as AARs with resources, which can't run here):
// a media URI with its subtitle configurations.
package com.google.android.exoplayer2;

import android.net.Uri;
import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.List;

/**
 * MediaItem and its configurations define no equals, so they compare by identity, unlike
 * ExoPlayer's.
 */
public final class MediaItem {
  public final String mediaId;
  @Nullable public final LocalConfiguration localConfiguration;

  private MediaItem(String mediaId, @Nullable LocalConfiguration localConfiguration) {
    this.mediaId = mediaId;
    this.localConfiguration = localConfiguration;
  }

  public static MediaItem fromUri(String uri) {
    return fromUri(Uri.parse(uri));
  }

  public static MediaItem fromUri(Uri uri) {
    // The subtitle list is always empty, and no MediaItem.Builder exists to add any; ExoPlayer's
    // builder can attach subtitle configurations.
    return new MediaItem("", new LocalConfiguration(uri, Collections.emptyList()));
  }

  public static final class LocalConfiguration {
    public final Uri uri;
    public final List<SubtitleConfiguration> subtitleConfigurations;

    LocalConfiguration(Uri uri, List<SubtitleConfiguration> subtitleConfigurations) {
      this.uri = uri;
      this.subtitleConfigurations = subtitleConfigurations;
    }
  }

  public static final class SubtitleConfiguration {
    public final Uri uri;
    @Nullable public final String mimeType;
    @Nullable public final String language;
    public final int selectionFlags;

    private SubtitleConfiguration(Builder b) {
      uri = b.uri;
      mimeType = b.mimeType;
      language = b.language;
      selectionFlags = b.selectionFlags;
    }

    public static final class Builder {
      private final Uri uri;
      private String mimeType, language;
      private int selectionFlags;

      public Builder(Uri uri) { this.uri = uri; }
      public Builder setMimeType(@Nullable String mimeType) { this.mimeType = mimeType; return this; }
      public Builder setLanguage(@Nullable String language) { this.language = language; return this; }
      public Builder setSelectionFlags(int selectionFlags) { this.selectionFlags = selectionFlags; return this; }
      public SubtitleConfiguration build() { return new SubtitleConfiguration(this); }
    }
  }
}
