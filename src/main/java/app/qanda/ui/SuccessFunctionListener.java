package app.qanda.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bellevik.techcareergrowth.qanda.CourseFetchListener;

/**
 * Hands the task's result unchanged to the course fetch listener, which is stored as a function.
 */
public final class SuccessFunctionListener implements OnSuccessListener {
	public final i7.l_2 function;

	public SuccessFunctionListener(CourseFetchListener courseFetchListener) {
		this.function = courseFetchListener;
	}

	@Override
	public final void onSuccess(Object obj) {
		i7.l_2 function = this.function;
		j7.j.f(function, "$tmp0");
		function.invoke(obj);
	}
}
