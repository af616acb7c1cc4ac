// Stand-in for Firestore's WatchStream (Firestore isn't served): only the empty resume token a new target starts with.
package com.google.firebase.firestore.remote;

import com.google.protobuf.ByteString;

public final class WatchStream {
    public static final ByteString EMPTY_RESUME_TOKEN = ByteString.EMPTY;

    private WatchStream() {
    }
}
