/*
 * Pairs toBundle with a Creator so that a value can round-trip through an Android Bundle.
 */
package app.media.player;

import android.os.Bundle;

/**
 * An object that can be written to a Bundle and read back by its Creator.
 */
public interface BundleSerializable {
    Bundle toBundle();

    interface Creator<T extends BundleSerializable> {
        T fromBundle(Bundle bundle);
    }
}
