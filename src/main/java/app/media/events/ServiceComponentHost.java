/*
 * Groups several unrelated callbacks behind one stateless class. It acts as a Firebase component
 * factory that delegates to the dynamic links registrar, reports the app's target SDK as text, and
 * rebuilds an AdSchedule from a Bundle. A static helper joins a prefix, an int and a suffix into
 * one string. The listener-event callback forwards nothing.
 */
package app.media.events;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import app.libraryversion.LibraryVersionComponent;
import app.media.ads.AdSchedule;
import app.media.decoder.DecoderStats;
import app.media.player.BundleSerializable;
import app.media.util.ListenerRegistry;

import com.google.android.exoplayer2.C;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;

import java.util.ArrayList;

public final class ServiceComponentHost implements ListenerRegistry.Event, ComponentFactory,
        BundleSerializable.Creator, LibraryVersionComponent.ContextVersionProvider {
    public ServiceComponentHost(PlaybackEventSink.EventTime eventTime, DecoderStats decoderStats) {}

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    @Override
    public Object create(ComponentContainer container) {
        return FirebaseDynamicLinkRegistrar.a(container);
    }

    @Override
    public String provideVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A missing ApplicationInfo yields an empty string rather than throwing. For example,
        // targetSdkVersion 34 becomes "34".
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public BundleSerializable fromBundle(Bundle bundle) {
        ArrayList adBreakBundles = bundle.getParcelableArrayList(AdSchedule.KEY_AD_BREAKS);
        AdSchedule.AdBreak[] adBreaks;
        // An absent ad-break list becomes an empty array, so the schedule always receives a
        // non-null array.
        if (adBreakBundles == null) {
            adBreaks = new AdSchedule.AdBreak[0];
        } else {
            adBreaks = new AdSchedule.AdBreak[adBreakBundles.size()];
            for (int i = 0; i < adBreakBundles.size(); i++) {
                // Each list element is cast to a Bundle and decoded by the ad break's own creator,
                // keeping the list order.
                adBreaks[i] = (AdSchedule.AdBreak) AdSchedule.AdBreak.CREATOR.fromBundle((Bundle) adBreakBundles.get(i));
            }
        }
        long adResumePositionUs = bundle.getLong(AdSchedule.KEY_AD_RESUME_POSITION_US, 0L);
        // Missing duration falls back to the "unset" time marker.
        long contentDurationUs = bundle.getLong(AdSchedule.KEY_CONTENT_DURATION_US, C.TIME_UNSET);
        int removedAdBreakCount = bundle.getInt(AdSchedule.KEY_REMOVED_AD_BREAK_COUNT, 0);
        // Missing resume position and removed count read as 0. The first constructor argument is
        // always null here.
        return new AdSchedule(null, adBreaks, adResumePositionUs, contentDurationUs, removedAdBreakCount);
    }

    @Override
    public void invoke(Object listener) {
        // No callback is forwarded for this event.
    }

    public ServiceComponentHost() {}
}
