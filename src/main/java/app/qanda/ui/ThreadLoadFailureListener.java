/*
 * Failure callback for the thread activity that shows a long toast with a fixed string resource;
 * the exception is checked for null, but its details are neither shown nor logged.
 */
package app.qanda.ui;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;

public final class ThreadLoadFailureListener implements OnFailureListener {
	public final QandAThreadActivity activity;

	public ThreadLoadFailureListener(QandAThreadActivity qandAThreadActivity) {
		activity = qandAThreadActivity;
	}

	@Override
	public final void onFailure(Exception exc) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exc, "it");
		Toast.makeText(activity, 2131952206, Toast.LENGTH_LONG).show();
	}
}
