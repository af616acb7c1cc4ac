/*
 * Describes where ad breaks fall in a piece of content and converts itself, with each AdBreak, to
 * a Bundle under short numeric keys. toBundle leaves out values at their defaults, so a reader
 * must treat a missing key as the default: no breaks, resume position 0, C.TIME_UNSET duration and
 * 0 removed breaks. equals and hashCode cover every field, the break array element by element.
 */
package app.media.ads;

import android.os.Bundle;

import com.google.android.exoplayer2.C;

import app.media.player.BundleSerializable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Where the ad breaks of a piece of content fall, where to resume after an ad, how long the
 * content is, and how many breaks at the start have been removed.
 */
public final class AdSchedule implements BundleSerializable {
    /**
     * Bundles store these strings, so changing a key stops bundles written with the old key from
     * reading back.
     */
    public static final String KEY_AD_BREAKS = "1";
    public static final String KEY_AD_RESUME_POSITION_US = "2";
    public static final String KEY_CONTENT_DURATION_US = "3";
    public static final String KEY_REMOVED_AD_BREAK_COUNT = "4";

    /**
     * toBundle does not write adsId, so it takes part in equals and hashCode but not in the
     * bundle.
     */
    public final Object adsId;
    public final AdBreak[] adBreaks;
    public final long adResumePositionUs;
    public final long contentDurationUs;
    public final int removedAdBreakCount;

    public AdSchedule(Object adsId, AdBreak[] adBreaks, long adResumePositionUs, long contentDurationUs,
            int removedAdBreakCount) {
        this.adsId = adsId;
        this.adBreaks = adBreaks;
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
        this.removedAdBreakCount = removedAdBreakCount;
    }

    /**
     * Writes every break, and the three values only where they differ from their defaults.
     */
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        ArrayList<Bundle> breaks = new ArrayList<>();
        // Each break is written as its own nested Bundle, in array order.
        for (AdBreak adBreak : adBreaks) {
            breaks.add(adBreak.toBundle());
        }
        if (!breaks.isEmpty()) {
            bundle.putParcelableArrayList(KEY_AD_BREAKS, breaks);
        }
        if (adResumePositionUs != 0) {
            bundle.putLong(KEY_AD_RESUME_POSITION_US, adResumePositionUs);
        }
        if (contentDurationUs != C.TIME_UNSET) {
            bundle.putLong(KEY_CONTENT_DURATION_US, contentDurationUs);
        }
        if (removedAdBreakCount != 0) {
            bundle.putInt(KEY_REMOVED_AD_BREAK_COUNT, removedAdBreakCount);
        }
        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdSchedule other = (AdSchedule) o;
        // Arrays.equals compares breaks pairwise with AdBreak.equals, so schedules built from
        // separate but equal arrays are equal.
        return adResumePositionUs == other.adResumePositionUs && contentDurationUs == other.contentDurationUs
                && removedAdBreakCount == other.removedAdBreakCount && Arrays.equals(adBreaks, other.adBreaks)
                && (adsId == null ? other.adsId == null : adsId.equals(other.adsId));
    }

    @Override
    public int hashCode() {
        int result = adsId == null ? 0 : adsId.hashCode();
        // The cast keeps only the low 32 bits of each long; equal values still hash equally, which
        // is all hashCode needs.
        result = 31 * result + (int) adResumePositionUs;
        result = 31 * result + (int) contentDurationUs;
        result = 31 * result + removedAdBreakCount;
        return 31 * result + Arrays.hashCode(adBreaks);
    }

    /**
     * One ad break: when it starts in the content and how many ads it holds.
     */
    public static final class AdBreak implements BundleSerializable {
        public static final String KEY_TIME_US = "0";
        public static final String KEY_COUNT = "1";

        /**
         * A missing count reads as -1 and a missing time as 0.
         */
        public static final Creator<AdBreak> CREATOR = bundle ->
                new AdBreak(bundle.getLong(KEY_TIME_US), bundle.getInt(KEY_COUNT, -1));

        public final long timeUs;
        public final int count;

        public AdBreak(long timeUs, int count) {
            this.timeUs = timeUs;
            this.count = count;
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_TIME_US, timeUs);
            // Both fields are always written, unlike the schedule's defaulted values.
            bundle.putInt(KEY_COUNT, count);
            return bundle;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            AdBreak other = (AdBreak) o;
            return timeUs == other.timeUs && count == other.count;
        }

        @Override
        public int hashCode() {
            // Folds the high and low halves of timeUs together, as Long.hashCode does.
            return 31 * (int) (timeUs ^ (timeUs >>> 32)) + count;
        }
    }
}
