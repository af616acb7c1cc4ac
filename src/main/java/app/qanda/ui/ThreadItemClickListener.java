/*
 * Click handler that hands one thread item, fixed at construction, to the owning adapter's
 * delegate; the delegate is read from the adapter at click time, not captured.
 */
package app.qanda.ui;

import android.view.View;

import com.bellevik.techcareergrowth.models.QandAThreadItem;
import com.bellevik.techcareergrowth.qanda.QandAThreadAdapter;

public final class ThreadItemClickListener implements View.OnClickListener {
	public final QandAThreadAdapter owner;
	public final QandAThreadItem threadItem;

	public ThreadItemClickListener(QandAThreadAdapter qandAThreadAdapter, QandAThreadItem qandAThreadItem) {
		owner = qandAThreadAdapter;
		threadItem = qandAThreadItem;
	}

	@Override
	public final void onClick(View view) {
		owner.delegate.onThreadItemClicked(threadItem);
	}
}
