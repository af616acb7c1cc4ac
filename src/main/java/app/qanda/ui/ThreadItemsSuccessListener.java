/*
 * Adapts a Kotlin one-argument function to a Task success callback for thread items.
 */
package app.qanda.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bellevik.techcareergrowth.qanda.ThreadItemsFetchListener;

/**
 * Passes the task's result unchanged to the fetch listener, which is stored as a function.
 */
public final class ThreadItemsSuccessListener implements OnSuccessListener {
	public final kotlin.jvm.functions.Function1 function;

	public ThreadItemsSuccessListener(ThreadItemsFetchListener threadItemsFetchListener) {
		// This assignment compiles only because ThreadItemsFetchListener is a Function1.
		this.function = threadItemsFetchListener;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result goes through untyped, so it must match whatever type the function expects.
		function.invoke(result);
	}
}
