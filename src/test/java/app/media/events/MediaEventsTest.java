/*
 * The first test sends a run of event invokers through a ListenerRegistry holding two
 * RecordingSinks, then compares what each sink wrote down, in order. The other tests call static
 * helpers directly and read the results back. The metrics and track-change helpers fill platform
 * builders. The DRM factory is asked for a media DRM that cannot be made here. The MIDI factory is
 * tried as an extractor source and as a queued task.
 */
package app.media.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

import app.compat.queue.TaskQueue;
import app.media.drm.NoOpMediaDrm;
import app.media.drm.PlatformMediaDrm;
import app.media.extractor.ExtractorRegistry;
import app.media.player.PlayerState;
import app.media.source.LoadData;
import app.media.source.LoadEvent;
import app.media.util.ListenerRegistry;
import app.media.video.VideoDimensions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The playback event invokers delivering to the sinks of a listener registry, and the media
 * helpers: metrics and track-change builders, the DRM fallback, the optional MIDI extractor.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaEventsTest {
    /**
     * Shared event time; its 1000 ms realtime value shows up in the format entry.
     */
    private final PlaybackEventSink.EventTime now = new PlaybackEventSink.EventTime(1_000L);

    /**
     * Overrides five callbacks, each appending one short string built from its arguments; events
     * delivered to any other callback leave no entry.
     */
    private static final class RecordingSink implements PlaybackEventSink {
        final List<String> events = new ArrayList<>();

        @Override
        public void onLoadError(LoadData loadData) {
            events.add("loadError:" + loadData.dataType);
        }

        @Override
        public void onDownstreamFormatChanged(EventTime eventTime, LoadData loadData) {
            events.add("format:" + loadData.trackType + "@" + eventTime.realtimeMs);
        }

        @Override
        public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded) {
            events.add("bandwidth:" + totalLoadTimeMs + "ms/" + totalBytesLoaded + "B");
        }

        @Override
        public void onVideoSizeChanged(VideoDimensions videoSize) {
            events.add("size:" + videoSize.width + "x" + videoSize.height);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            events.add("discontinuity:" + reason);
        }
    }

    @Test
    public void eachInvokerDeliversItsEventToEverySink() {
        ListenerRegistry<PlaybackEventSink> registry = new ListenerRegistry<>();
        RecordingSink first = new RecordingSink();
        RecordingSink second = new RecordingSink();
        registry.add(first);
        registry.add(second);
        // The sink output shows that the first value is the data type and the second the track
        // type: loadError prints 1 and format prints 2.
        LoadData video = new LoadData(1, 2);
        PlayerState.Position position = new PlayerState.Position(0, 5_000L);

        registry.sendEvent(new DownstreamFormatChangedInvoker(now, video));
        registry.sendEvent(new LoadErrorInvoker(now, new LoadEvent(7L, 100L), video, new IOException("timeout"), false));
        // Only the load time and the byte count reach the sink; the third value is not recorded.
        registry.sendEvent(new BandwidthEstimateInvoker(now, 250, 64_000L, 2_000_000L));
        registry.sendEvent(new VideoSizeChangedInvoker(now, new VideoDimensions(1280, 720)));
        // The same position is passed as old and new; only the reason, 1, is recorded.
        registry.sendEvent(new PositionDiscontinuityInvoker(1, position, position, now));
        // These two invokers reach no overridden method, so they add no entry.
        registry.sendEvent(new BooleanInvoker(now, true));
        registry.sendEvent(new RenderedFirstFrameInvoker(now, "surface", 12L));

        // Entries follow the send order and both sinks hold the same list, so every invoker
        // reaches every registered sink.
        List<String> expected = List.of("format:2@1000", "loadError:1", "bandwidth:250ms/64000B", "size:1280x720", "discontinuity:1");
        assertEquals(expected, first.events);
        assertEquals(expected, second.events);
    }

    @Test
    public void metricsAndTrackChangeHelpersFillTheirBuilders() {
        PlaybackMetrics.Builder metrics = new PlaybackMetrics.Builder();
        PlaybackMetricsDurationHelper.setMediaDurationMillis(metrics, 90_000L);
        PlaybackMetricsStreamHelper.setStreamType(metrics, PlaybackMetrics.STREAM_TYPE_PROGRESSIVE);
        PlaybackMetricsTypeHelper.setPlaybackType(metrics, PlaybackMetrics.PLAYBACK_TYPE_VOD);
        // The name and version helpers return the builder, so they chain into build().
        PlaybackMetrics built = PlaybackMetricsVersionHelper.setPlayerVersion(PlaybackMetricsNameHelper.setPlayerName(metrics)).build();
        assertEquals("ExoPlayerLib", built.getPlayerName());
        assertEquals("2.19.1", built.getPlayerVersion());
        assertEquals(90_000L, built.getMediaDurationMillis());
        assertEquals(PlaybackMetrics.STREAM_TYPE_PROGRESSIVE, built.getStreamType());

        // The factory sets the track type on the new builder; one helper each then sets width,
        // height and channel count.
        TrackChangeEvent.Builder change = TrackChangeBuilderFactory.createTrackChangeBuilder(TrackChangeEvent.TRACK_TYPE_VIDEO);
        TrackChangeWidthHelper.setTrackWidth(change, 1920);
        TrackChangeHeightHelper.setTrackHeight(change, 1080);
        TrackChangeChannelHelper.setTrackChannelCount(change, 2);
        TrackChangeEvent event = change.build();
        assertEquals(TrackChangeEvent.TRACK_TYPE_VIDEO, event.getTrackType());
        assertEquals(1920, event.getWidth());
        assertEquals(1080, event.getHeight());
        assertEquals(2, event.getChannelCount());
    }

    @Test
    public void aDrmThatCannotBeMadeFallsBackToOneThatDoesNothing() {
        // The platform DRM cannot be made for this UUID here, so acquire returns a NoOpMediaDrm
        // instead of throwing, after logging the failure under the FrameworkMediaDrm tag.
        assertTrue(new DrmFactory().acquire(PlatformMediaDrm.COMMON_PSSH_UUID) instanceof NoOpMediaDrm);
        assertTrue(ShadowLog.getLogsForTag("FrameworkMediaDrm").get(0).msg.startsWith("Failed to instantiate a FrameworkMediaDrm for uuid: 1077efec"));
    }

    @Test
    public void theMidiExtractorIsOptionalAndItsTasksFinishAtOnce() throws Exception {
        MidiExtractorFactory factory = new MidiExtractorFactory();
        try {
            // The extension class is absent, so the constructor lookup throws
            // ClassNotFoundException; any other outcome fails the test.
            factory.getConstructor();
            fail("the MIDI extension is not in the app");
        } catch (ClassNotFoundException expected) {
        }
        // The loader turns that missing class into a null extractor instead of an exception.
        assertEquals(null, new ExtractorRegistry.OptionalLoader(factory).getExtractor());

        TaskQueue queue = new TaskQueue();
        List<String> ran = new ArrayList<>();
        // Run as a task, the factory finishes at once, so the queue goes straight on to the next
        // task.
        queue.add(factory);
        queue.add((task, q) -> ran.add("next"));
        // The second task ran during add, with no looper idling.
        assertEquals(List.of("next"), ran);
        assertFalse(queue.isIdle());

        // inFirstPair holds for 2 and not for 3; isOddKind holds for 3 and not for 4.
        assertTrue(MidiExtractorFactory.inFirstPair(2));
        assertFalse(MidiExtractorFactory.inFirstPair(3));
        assertTrue(MidiExtractorFactory.isOddKind(3));
        assertFalse(MidiExtractorFactory.isOddKind(4));
        // A null object is written as the text null, as Java string concatenation does.
        assertEquals("entry: null!", ObjectConcatHelper.concatWithObject("entry: ", null, "!"));
    }
}
