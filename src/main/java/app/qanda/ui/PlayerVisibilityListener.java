/*
 * Controller visibility listener bound to one thread item view holder, acting only on that
 * holder's full screen button.
 */
package app.qanda.ui;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.bellevik.techcareergrowth.qanda.QandAThreadAdapter;

public final class PlayerVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {
	public final QandAThreadAdapter.ThreadItemViewHolder owner;

	public PlayerVisibilityListener(QandAThreadAdapter.ThreadItemViewHolder threadItemViewHolder) {
		owner = threadItemViewHolder;
	}

	// Shows the full screen button only while the controller is visible
	@Override
	public final void onVisibilityChanged(int visibility) {
		// INVISIBLE counts as hidden too, so the button becomes GONE for every value except
		// VISIBLE.
		owner.fullScreenButton.setVisibility(visibility != View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
