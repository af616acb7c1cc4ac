/*
 * Failure callback for loading a lesson's threads: it logs the error against the lesson, then
 * tells the thread callback there are no threads, so a failed load ends in the same state as an
 * empty result.
 */
package app.qanda.ui;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.qanda.QandALikes;

import app.settings.LessonViewTracker;

public final class LessonFailureListener implements OnFailureListener {
	public final Context context;

	public final Lesson lesson;

	public final QandALikes.ThreadCallback listener;

	public LessonFailureListener(Context context, Lesson lesson, QandALikes.ThreadCallback threadCallback) {
		this.lesson = lesson;
		this.context = context;
		this.listener = threadCallback;
	}

	@Override
	public final void onFailure(Exception exc) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exc, "exception");
		String localizedMessage = exc.getLocalizedMessage();
		// A null localized message is swapped for a fixed fallback text, so the log call always
		// gets a non-null message.
		LessonViewTracker.logError(lesson, localizedMessage == null ? "Exception didn't have a localized message" : localizedMessage, context);
		listener.onThreadsEmpty();
	}
}
