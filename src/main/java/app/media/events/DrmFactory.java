/*
 * Supplies a MediaDrmAdapter for a DRM scheme UUID. It tries the platform implementation first,
 * and if construction throws, it logs an error and returns a no-op adapter instead. The event
 * callback forwards nothing to listeners, and neither constructor keeps any state.
 */
package app.media.events;

import android.media.UnsupportedSchemeException;

import app.media.drm.MediaDrmAdapter;
import app.media.drm.NoOpMediaDrm;
import app.media.drm.PlatformMediaDrm;
import app.media.drm.UnsupportedDrmSchemeException;
import app.media.util.ListenerRegistry;
import app.media.util.Logger;

import java.util.UUID;

public final class DrmFactory implements ListenerRegistry.Event, MediaDrmAdapter.Source {
    public DrmFactory(PlaybackEventSink.EventTime eventTime) {}

    @Override
    public MediaDrmAdapter acquire(UUID uuid) {
        // Any exception from the platform constructor, scheme-specific or not, is wrapped the same
        // way. That lets the single outer catch turn it into the no-op fallback.
        try {
            try {
                return new PlatformMediaDrm(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new UnsupportedDrmSchemeException(e);
            } catch (Exception e) {
                throw new UnsupportedDrmSchemeException(e);
            }
        } catch (UnsupportedDrmSchemeException e) {
            // Fall back to a no-op DRM when the platform one cannot be created.
            Logger.error("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new NoOpMediaDrm();
        }
    }

    @Override
    public void invoke(Object listener) {
        // No callback is forwarded for this event.
    }

    public DrmFactory() {}
}
