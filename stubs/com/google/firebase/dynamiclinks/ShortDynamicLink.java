// Stand-in for Firebase Dynamic Links' ShortDynamicLink (firebase-dynamic-links isn't served): the link a builder made.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
