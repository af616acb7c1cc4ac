// Stand-in for Firebase Dynamic Links' DynamicLink (firebase-dynamic-links isn't served): the Android and iOS parameter builders, each filling its Bundle of link parameters.
package com.google.firebase.dynamiclinks;

import android.os.Bundle;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class AndroidParameters {
        public static final class Builder {
            /** The link parameters ("amv", ...), which the app's parameter blocks write straight into. */
            public final Bundle params = new Bundle();

            public Builder() {
            }
        }
    }

    public static final class IosParameters {
        public static final class Builder {
            /** The link parameters ("ibi", "imv", ...), which the app's parameter blocks write straight into. */
            public final Bundle params = new Bundle();

            public Builder(String bundleId) {
                params.putString("ibi", bundleId);
            }
        }
    }
}
