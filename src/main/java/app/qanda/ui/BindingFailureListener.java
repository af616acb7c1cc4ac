/*
 * Failure callback that shows a long toast with a fixed string resource, taking its context from
 * the parent view of the comment binding it was built with.
 */
package app.qanda.ui;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.bellevik.techcareergrowth.databinding.CommentBinding;

public final class BindingFailureListener implements OnFailureListener {
	public final CommentBinding binding;

	public BindingFailureListener(CommentBinding commentBinding) {
		binding = commentBinding;
	}

	@Override
	public final void onFailure(Exception exc) {
		// The exception is only checked for null; its message is neither shown nor logged.
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exc, "it");
		Context context = binding.parent.getContext();
		Toast.makeText(context, 2131952182, Toast.LENGTH_LONG).show();
	}
}
