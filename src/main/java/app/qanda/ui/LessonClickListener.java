/*
 * Click handler that passes the lesson it was built with to a callback; the lesson is fixed when
 * the listener is made, so each bound row needs its own instance.
 */
package app.qanda.ui;

import android.view.View;

import com.bellevik.techcareergrowth.models.Lesson;

public final class LessonClickListener implements View.OnClickListener {
	public final LessonViewHolder.LessonClickCallback listener;
	public final Lesson lesson;

	public LessonClickListener(Lesson lesson, LessonViewHolder.LessonClickCallback lessonClickCallback) {
		this.listener = lessonClickCallback;
		this.lesson = lesson;
	}

	@Override
	public final void onClick(View view) {
		listener.onLessonClicked(lesson);
	}
}
