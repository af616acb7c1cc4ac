package app.player;

import kotlin.Pair;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedClickListener implements View.OnClickListener {
    public final SpeedAdapter adapter;
    public final Pair pair;

    public SpeedClickListener(SpeedAdapter speedAdapter, Pair pair) {
        this.adapter = speedAdapter;
        this.pair = pair;
    }

    @Override
    public final void onClick(View view) {
        SpeedAdapter speedAdapter = this.adapter;
        Pair pair = this.pair;
        Intrinsics.checkNotNullParameter(pair, "$pair");
        // Updates the highlight before the listener runs; PlaybackSpeedDialog's listener stores
        // the speed and then dismisses the dialog.
        speedAdapter.setSpeed(((Number) pair.getSecond()).floatValue());
        speedAdapter.listener.onSpeedSelected(pair);
    }
}
