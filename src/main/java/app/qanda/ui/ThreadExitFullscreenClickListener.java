/*
 * Routes a click on any view to the thread activity's exitFullscreen; the view argument is not
 * read.
 */
package app.qanda.ui;

import android.view.View;

import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;

/**
 * Click handler for the thread screen. A click exits full screen and triggers no reload.
 */
public final class ThreadExitFullscreenClickListener implements View.OnClickListener {
	public final QandAThreadActivity activity;

	/**
	 * The activity is held strongly for as long as this listener stays attached.
	 */
	public ThreadExitFullscreenClickListener(QandAThreadActivity qandAThreadActivity) {
		activity = qandAThreadActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.exitFullscreen();
	}
}
