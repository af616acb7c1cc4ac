package app.qanda.ui;

import android.view.View;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.qanda.QandAThreadAdapter;
import com.bellevik.techcareergrowth.qanda.QandAThreadRow;

/**
 * Reports a course upsell click to the adapter's delegate.
 */
public final class CourseClickListener implements View.OnClickListener {
	public final QandAThreadAdapter owner;
	public final QandAThreadRow holder;

	public CourseClickListener(QandAThreadAdapter qandAThreadAdapter, QandAThreadRow qandAThreadRow) {
		owner = qandAThreadAdapter;
		holder = qandAThreadRow;
	}

	@Override
	public final void onClick(View view) {
		// The course is read from the holder at click time, so the course reported is the holder's
		// current one.
		Course course = holder.course;
		owner.delegate.onCourseUpsellClicked(course);
	}
}
