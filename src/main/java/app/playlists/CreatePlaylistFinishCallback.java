/*
 * A Kotlin one-argument function object that closes the create-playlist screen when invoked. It
 * ignores its Void argument and returns Unit.
 */
package app.playlists;

import com.bellevik.techcareergrowth.playlists.CreatePlaylistActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CreatePlaylistFinishCallback extends Lambda<Unit> implements Function1<Void, Unit> {
    public final CreatePlaylistActivity activity;

    public CreatePlaylistFinishCallback(CreatePlaylistActivity activity) {
        // Lambda's constructor takes the arity, which is one parameter here.
        super(1);

        this.activity = activity;
    }

    @Override
    public Unit invoke(Void result) {
        activity.finish();
        return Unit.INSTANCE;
    }
}
