/*
 * The first test builds a runtime whose only given component is the default FirebaseApp. Each host
 * serves as the factory for a component that requires that app, and the results are compared by
 * identity. The other tests call ServiceComponentHost directly: its version reader is checked
 * against the application's target SDK, along with a string helper and its Bundle reader on both a
 * full AdSchedule bundle and an empty one.
 */
package app.media.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import app.media.ads.AdSchedule;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.sessions.FirebaseSessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two component hosts: the factories they give a Firebase component container, the target SDK
 * version reader, and the ad schedule read back from a Bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentHostsTest {
    @Test
    public void theFactoriesBuildTheirComponentsFromTheContainer() {
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(FirebaseApp.getInstance(), FirebaseApp.class))
                .addComponent(Component.builder(FirebaseDynamicLinks.class).add(Dependency.required(FirebaseApp.class))
                        .factory(new ServiceComponentHost()).build())
                .addComponent(Component.builder(FirebaseSessions.class).add(Dependency.required(FirebaseApp.class))
                        .factory(new SessionsComponentHost()).build())
                .build();

        // The dynamic links factory returns the shared default instance, not a new object.
        assertSame(FirebaseDynamicLinks.getInstance(), runtime.get(FirebaseDynamicLinks.class));
        // The sessions object is built with the FirebaseApp that the container supplies.
        assertSame(FirebaseApp.getInstance(), runtime.get(FirebaseSessions.class).getFirebaseApp());
    }

    @Test
    public void theVersionReaderGivesTheTargetSdk() {
        Context context = RuntimeEnvironment.getApplication();
        String expected = String.valueOf(context.getApplicationInfo().targetSdkVersion);

        assertEquals(expected, new ServiceComponentHost().provideVersion(context));
        // Joins a string, an int and a string in that order.
        assertEquals("a5b", ServiceComponentHost.concatWithInt("a", 5, "b"));
    }

    @Test
    public void anAdScheduleComesBackFromItsBundle() {
        AdSchedule schedule = new AdSchedule(null,
                new AdSchedule.AdBreak[]{new AdSchedule.AdBreak(0L, 1), new AdSchedule.AdBreak(30_000_000L, 2)},
                1_500_000L, 120_000_000L, 1);

        // assertEquals relies on AdSchedule equality, so every field that equality compares must
        // survive toBundle and fromBundle.
        assertEquals(schedule, new ServiceComponentHost().fromBundle(schedule.toBundle()));

        // With no keys present, fromBundle still builds a schedule.
        AdSchedule empty = (AdSchedule) new ServiceComponentHost().fromBundle(new Bundle());
        assertEquals(0, empty.adBreaks.length);
        // fromBundle uses this duration when the Bundle holds none.
        assertEquals(-9223372036854775807L, empty.contentDurationUs);
    }
}
