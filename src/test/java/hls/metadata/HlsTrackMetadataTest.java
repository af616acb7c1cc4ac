/*
 * Tests HlsTrackMetadata's Parcelable round trip and its value semantics, plus the id-keyed map
 * inside TrackCache. Metadata written to a parcel and read back through CREATOR must be equal to
 * the original and have the same hash. It must also keep both tracks and print only its two
 * leading strings.
 */
package hls.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlsTrackMetadataTest {
    @Test
    public void trackMetadataComesBackFromAParcel() {
        List<HlsTrackMetadata.TrackEntry> tracks = new ArrayList<>(Arrays.asList(
                new HlsTrackMetadata.TrackEntry(1280, 720, "avc1.4d401f", "video/avc", null, "720p"),
                new HlsTrackMetadata.TrackEntry(0, 0, "mp4a.40.2", "audio/mp4a-latm", "en", "English")));
        HlsTrackMetadata metadata = new HlsTrackMetadata("audio", "main", tracks);
        // Clearing the caller's list before writing checks that the metadata keeps its own tracks,
        // because the copy must still hold two.
        tracks.clear();

        Parcel parcel = Parcel.obtain();
        metadata.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to 0 before CREATOR
        // reads the same bytes back.
        parcel.setDataPosition(0);
        HlsTrackMetadata copy = HlsTrackMetadata.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(metadata, copy);
        assertEquals(metadata.hashCode(), copy.hashCode());
        assertEquals(2, copy.tracks.size());
        assertEquals("HlsTrackMetadataEntry [audio, main]", copy.toString());
        // Equality covers the track list, so the same two strings with one track fewer do not
        // match.
        assertNotEquals(metadata, new HlsTrackMetadata("audio", "main", copy.tracks.subList(0, 1)));
    }

    @Test
    public void theCacheKeepsEntriesById() {
        TrackCache cache = new TrackCache();
        TimestampAdjuster adjuster = new TimestampAdjuster(0L);

        cache.entries.put(3, adjuster);

        assertSame(adjuster, cache.entries.get(3));
        assertEquals(null, cache.entries.get(4));
    }
}
