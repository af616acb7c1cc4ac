/*
 * Callers ask Source for an adapter by scheme UUID, and each adapter's platform resources are
 * freed through release.
 */
package app.media.drm;

import java.util.UUID;

/**
 * A DRM system the player decrypts media with.
 */
public interface MediaDrmAdapter {
    void release();

    /**
     * Gives an adapter for a DRM scheme.
     */
    interface Source {
        MediaDrmAdapter acquire(UUID uuid);
    }
}
