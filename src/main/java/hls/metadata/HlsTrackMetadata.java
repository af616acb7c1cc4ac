/*
 * Value object for an HLS track group, carried as ExoPlayer metadata: a group id, a name and an
 * immutable list of track entries, each holding dimensions, codecs, sample MIME type, language and
 * label. Both classes travel through a Parcel. Each Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and the group's track count is written ahead of its entries.
 * Equality and hash codes are value-based: two null strings count as equal, and a null string
 * hashes to 0.
 */
package hls.metadata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Describes an HLS track: a group id, a name and its track entries.
 */
@Deprecated
public final class HlsTrackMetadata implements Metadata.Entry {

  /** Represents an individual track entry. */
  public static final class TrackEntry implements Parcelable {
    public final int width;
    public final int height;
    @Nullable public final String codecs;

    @Nullable public final String sampleMime;
    @Nullable public final String language;
    @Nullable public final String label;

    public TrackEntry(
        int width,
        int height,
        @Nullable String codecs,
        @Nullable String sampleMime,
        @Nullable String language,
        @Nullable String label) {
      this.width = width;
      this.height = height;
      this.codecs = codecs;
      this.sampleMime = sampleMime;
      this.language = language;
      this.label = label;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side alone would
     * mix up the values.
     */
    public TrackEntry(Parcel in) {
      this.width = in.readInt();
      this.height = in.readInt();
      this.codecs = in.readString();
      this.sampleMime = in.readString();
      this.language = in.readString();
      this.label = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || obj.getClass() != TrackEntry.class) {
        return false;
      }
      TrackEntry other = (TrackEntry) obj;
      // TextUtils.equals treats two nulls as equal, which matches hashCode's use of 0 for null.
      return width == other.width
          && height == other.height
          && TextUtils.equals(codecs, other.codecs)
          && TextUtils.equals(sampleMime, other.sampleMime)
          && TextUtils.equals(language, other.language)
          && TextUtils.equals(label, other.label);
    }

    @Override
    public int hashCode() {
      // Example: width 2, height 3 and all strings null give 2*31+3 = 65, then four more
      // multiplications by 31 give 60028865.
      int result = width;
      result = 31 * result + height;
      result = 31 * result + (codecs != null ? codecs.hashCode() : 0);
      result = 31 * result + (sampleMime != null ? sampleMime.hashCode() : 0);
      result = 31 * result + (language != null ? language.hashCode() : 0);
      result = 31 * result + (label != null ? label.hashCode() : 0);
      return result;
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(width);
      dest.writeInt(height);
      dest.writeString(codecs);
      dest.writeString(sampleMime);
      dest.writeString(language);
      dest.writeString(label);
    }

    /**
     * readParcelable in the group's Parcel constructor finds this CREATOR when it rebuilds each
     * entry.
     */
    public static final Parcelable.Creator<TrackEntry> CREATOR =
        new Parcelable.Creator<TrackEntry>() {
          @Override
          public TrackEntry createFromParcel(Parcel in) {
            return new TrackEntry(in);
          }

          @Override
          public TrackEntry[] newArray(int size) {
            return new TrackEntry[size];
          }
        };
  }

  public final String groupId;
  public final String name;
  /** The associated track entries. */
  public final List<TrackEntry> tracks;

  public HlsTrackMetadata(
      @Nullable String groupId, @Nullable String name, List<TrackEntry> tracks) {
    this.groupId = groupId;
    this.name = name;
    // Copies the caller's list before wrapping it, so later changes to that list do not reach this
    // object; a null list throws NullPointerException.
    this.tracks = Collections.unmodifiableList(new ArrayList<>(tracks));
  }

  public HlsTrackMetadata(Parcel in) {
    groupId = in.readString();
    name = in.readString();
    // The count written by writeToParcel tells how many entries follow.
    int trackCount = in.readInt();
    List<TrackEntry> tracks = new ArrayList<>(trackCount);
    for (int i = 0; i < trackCount; ++i) {
      tracks.add(in.readParcelable(TrackEntry.class.getClassLoader()));
    }
    this.tracks = Collections.unmodifiableList(tracks);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    HlsTrackMetadata other = (HlsTrackMetadata) obj;
    return TextUtils.equals(groupId, other.groupId)
        && TextUtils.equals(name, other.name)
        && tracks.equals(other.tracks);
  }

  @Override
  public int hashCode() {
    int result = groupId != null ? groupId.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (tracks.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // The bracketed part, including name, appears only when groupId is non-null; groupId audio
    // with a null name prints HlsTrackMetadataEntry [audio, null].
    return "HlsTrackMetadataEntry"
        + (groupId != null ? " [" + groupId + ", " + name + "]" : "");
  }

  // Parcelable implementation.

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(groupId);
    dest.writeString(name);
    int trackCount = tracks.size();
    dest.writeInt(trackCount);
    for (int i = 0; i < trackCount; ++i) {
      // writeParcelable records each entry's class name before its fields, which readParcelable
      // needs to pick the CREATOR.
      dest.writeParcelable(tracks.get(i), 0);
    }
  }

  public static final Parcelable.Creator<HlsTrackMetadata> CREATOR =
      new Parcelable.Creator<HlsTrackMetadata>() {
        @Override
        public HlsTrackMetadata createFromParcel(Parcel in) {
          return new HlsTrackMetadata(in);
        }

        @Override
        public HlsTrackMetadata[] newArray(int size) {
          return new HlsTrackMetadata[size];
        }
      };
}
