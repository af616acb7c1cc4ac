/*
 * Adapts a Kotlin one-argument function to a Task success callback.
 */
package app.qanda.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bellevik.techcareergrowth.qanda.CourseFetchListener;

/**
 * Hands the task's result unchanged to the course fetch listener, which is stored as a function.
 */
public final class CourseFetchSuccessListener implements OnSuccessListener {
	public final kotlin.jvm.functions.Function1 function;

	public CourseFetchSuccessListener(CourseFetchListener courseFetchListener) {
		// This assignment compiles only because CourseFetchListener is a Function1.
		this.function = courseFetchListener;
	}

	@Override
	public final void onSuccess(Object result) {
		// The raw result, which may be null, is passed on without a cast; any type check is left
		// to the function.
		function.invoke(result);
	}
}
