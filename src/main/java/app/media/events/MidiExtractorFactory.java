package app.media.events;

import app.compat.queue.TaskQueue;
import app.media.extractor.ContainerExtractor;
import app.media.extractor.ExtractorRegistry;
import app.media.util.ListenerRegistry;

import java.lang.reflect.Constructor;

public final class MidiExtractorFactory implements ListenerRegistry.Event, TaskQueue.TaskCallback,
        ExtractorRegistry.OptionalLoader.ConstructorSource {
    public MidiExtractorFactory(PlaybackEventSink.EventTime eventTime, int value) {}

    // True for kinds 1 and 2, false for 3 and 4; any other kind throws.
    public static boolean inFirstPair(int kind) {
        if (kind != 1 && kind != 2) {
            if (kind != 3) {
                if (kind != 4) {
                    // Throwing null raises a NullPointerException, so an unknown kind fails at
                    // once.
                    throw null;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    // True for kinds 1 and 3, false for 2 and 4; any other kind throws.
    public static boolean isOddKind(int kind) {
        if (kind != 1) {
            if (kind != 2) {
                if (kind != 3) {
                    if (kind != 4) {
                        // Throwing null here raises a NullPointerException.
                        throw null;
                    }
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Reading the registry's order makes sure its static state is initialised.
        int[] order = ExtractorRegistry.extractorOrder;
        // This throws ClassNotFoundException when the class is absent, and asSubclass throws
        // ClassCastException if it is not a ContainerExtractor.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(ContainerExtractor.class)
                .getConstructor();
    }

    @Override
    public void onTask(TaskQueue.Task task, TaskQueue queue) {
        // The task is finished at once, with no work done before it.
        task.finish();
    }

    @Override
    public void invoke(Object listener) {
        // No callback is forwarded for this event.
    }

    public MidiExtractorFactory() {}
}
