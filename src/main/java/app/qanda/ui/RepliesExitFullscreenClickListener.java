/*
 * Binds a click on any view to the replies activity's exitFullscreen; the clicked view is not
 * read.
 */
package app.qanda.ui;

import android.view.View;

import com.bellevik.techcareergrowth.qanda.QandARepliesActivity;

/**
 * Click handler for the replies screen. A click only exits full screen; nothing is reloaded.
 */
public final class RepliesExitFullscreenClickListener implements View.OnClickListener {
	public final QandARepliesActivity activity;

	/**
	 * The activity is held strongly for as long as this listener stays attached.
	 */
	public RepliesExitFullscreenClickListener(QandARepliesActivity qandARepliesActivity) {
		this.activity = qandARepliesActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.exitFullscreen();
	}
}
