/*
 * Wraps one platform MediaDrm, which is opened in the constructor for the given scheme UUID and
 * closed by release.
 */
package app.media.drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

/**
 * The platform's MediaDrm for one scheme. The common PSSH id names no scheme, so it is refused.
 */
public final class PlatformMediaDrm implements MediaDrmAdapter {
    public static final UUID COMMON_PSSH_UUID = new UUID(0x1077EFECC0B24D02L, 0xACE33C1E52E2FB4BL);

    public final UUID uuid;
    public final MediaDrm mediaDrm;

    /**
     * The common PSSH id is refused with IllegalArgumentException before any platform object is
     * made; an unsupported scheme surfaces as UnsupportedSchemeException from the MediaDrm
     * constructor.
     */
    public PlatformMediaDrm(UUID uuid) throws UnsupportedSchemeException {
        if (COMMON_PSSH_UUID.equals(uuid)) {
            throw new IllegalArgumentException("Use C.CLEARKEY_UUID instead");
        }
        this.uuid = uuid;
        this.mediaDrm = new MediaDrm(uuid);
    }

    @Override
    public void release() {
        // The final field still points at the closed MediaDrm afterwards, so the adapter must not
        // be used again.
        mediaDrm.close();
    }
}
