/*
 * Runnable that shows a list of saved courses in MyCoursesActivity. With no courses it reveals the
 * empty view and leaves the adapter's list untouched. Otherwise it hides that view, replaces each
 * course with its getDeepCopy() result and submits the new list to coursesFeedAdapter. The
 * activity's binding and coursesFeedAdapter must already be set, or run throws Kotlin's
 * uninitialized-property exception.
 */
package app.home3;

import androidx.recyclerview.widget.ListAdapter;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.profile.MyCoursesActivity;

import com.bellevik.techcareergrowth.databinding.MyCoursesBinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadSavedCoursesTask implements Runnable {
    public final List savedCourses;
    public final MyCoursesActivity activity;

    public LoadSavedCoursesTask(List savedCourses, MyCoursesActivity activity) {
        this.savedCourses = savedCourses;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List savedCourses = this.savedCourses;
        MyCoursesActivity myCoursesActivity = this.activity;
        ArrayList courseCopies = new ArrayList();
        // An empty input returns right after showing emptyView, so any list submitted to the
        // adapter earlier stays on screen.
        if (savedCourses.isEmpty()) {
            MyCoursesBinding myCoursesBinding = myCoursesActivity.binding;
            if (myCoursesBinding != null) {
                myCoursesBinding.emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        MyCoursesBinding myCoursesBinding = myCoursesActivity.binding;
        if (myCoursesBinding != null) {
            myCoursesBinding.emptyView.setVisibility(View.GONE);
            Iterator it = savedCourses.iterator();
            while (it.hasNext()) {
                // Courses keep their order, and courseCopies is always a fresh list, which matters
                // because ListAdapter ignores a submitList call that passes the same list instance
                // it already holds.
                courseCopies.add(((Course) it.next()).getDeepCopy());
            }
            ListAdapter listAdapter = myCoursesActivity.coursesFeedAdapter;
            if (listAdapter != null) {
                listAdapter.submitList(courseCopies);
                return;
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("coursesFeedAdapter");
                throw null;
            }
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
