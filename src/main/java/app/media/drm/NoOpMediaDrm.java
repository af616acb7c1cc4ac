/*
 * Holds no resources, so release has nothing to free and does nothing however often it is called.
 */
package app.media.drm;

/**
 * A DRM that supports no scheme; it is handed out when the platform's cannot be created.
 */
public final class NoOpMediaDrm implements MediaDrmAdapter {
    @Override
    public void release() {
    }
}
