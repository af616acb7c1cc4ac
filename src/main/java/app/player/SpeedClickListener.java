/*
 * Handles a tap on one speed row: it moves the adapter's mark to that speed first, then reports
 * the row's label and speed pair to the adapter's listener.
 */
package app.player;

import kotlin.Pair;

import android.view.View;


public final class SpeedClickListener implements View.OnClickListener {
    public final SpeedAdapter adapter;
    public final Pair pair;

    public SpeedClickListener(SpeedAdapter speedAdapter, Pair pair) {
        this.adapter = speedAdapter;
        this.pair = pair;
    }

    @Override
    public final void onClick(View view) {
        adapter.setSpeed(((Number) pair.getSecond()).floatValue());
        adapter.listener.onSpeedSelected(pair);
    }
}
