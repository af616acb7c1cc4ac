package app.qanda.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bellevik.techcareergrowth.qanda.ThreadItemsFetchListener;

/**
 * Passes the task's result unchanged to the fetch listener, which is stored as a function.
 */
public final class FunctionSuccessListener implements OnSuccessListener {
	public final i7.l_2 function;

	public FunctionSuccessListener(ThreadItemsFetchListener threadItemsFetchListener) {
		this.function = threadItemsFetchListener;
	}

	@Override
	public final void onSuccess(Object obj) {
		i7.l_2 function = this.function;
		j7.j.f(function, "$tmp0");
		function.invoke(obj);
	}
}
