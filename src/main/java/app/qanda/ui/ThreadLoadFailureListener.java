package app.qanda.ui;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;

/**
 * Failure handler for loading the thread. The exception is not shown or logged; the user only sees
 * a long toast.
 */
public final class ThreadLoadFailureListener implements OnFailureListener {
	public final QandAThreadActivity activity;

	public ThreadLoadFailureListener(QandAThreadActivity qandAThreadActivity) {
		activity = qandAThreadActivity;
	}

	@Override
	public final void onFailure(Exception exc) {
		int i = QandAThreadActivity.ZERO_VALUE;
		QandAThreadActivity qandAThreadActivity = activity;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(qandAThreadActivity, "this$0");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exc, "it");
		Toast.makeText(qandAThreadActivity, 2131952206, Toast.LENGTH_LONG).show();
	}
}
