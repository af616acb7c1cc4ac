/*
 * Checked exception that carries the underlying platform failure as its cause.
 */
package app.media.drm;

/**
 * The platform cannot create a DRM for the requested scheme.
 */
public final class UnsupportedDrmSchemeException extends Exception {
    public UnsupportedDrmSchemeException(Exception cause) {
        super(cause);
    }
}
