/*
 * Controller visibility listener for the thread activity: when the player controller becomes
 * visible the binding's playerControls view is shown, and any other value hides it with GONE.
 */
package app.qanda.ui;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;

import com.bellevik.techcareergrowth.databinding.CommentBinding;

public final class ThreadPlayerVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {
	public final QandAThreadActivity activity;

	public ThreadPlayerVisibilityListener(QandAThreadActivity qandAThreadActivity) {
		activity = qandAThreadActivity;
	}

	// Shows the player controls only while the controller is visible
	@Override
	public final void onVisibilityChanged(int controllerVisibility) {
		CommentBinding binding;
		View playerControls;
		int visibility;
		if (controllerVisibility == View.VISIBLE) {
			binding = activity.binding;
			// The activity's binding is looked up on each call, and if it is still unset an
			// uninitialized property exception is thrown before any view changes.
			if (binding == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				// Never reached, because the call before it always throws.
				throw null;
			}
			playerControls = binding.playerControls;
			visibility = View.VISIBLE;
		} else {
			binding = activity.binding;
			if (binding == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			playerControls = binding.playerControls;
			visibility = View.GONE;
		}
		playerControls.setVisibility(visibility);
	}
}
