package app.home3;

import androidx.recyclerview.widget.ListAdapter;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.profile.MyCoursesActivity;

import com.bellevik.techcareergrowth.databinding.MyCoursesBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the saved courses in the activity's adapter, or the empty view when there are none.
 */
public final class LoadSavedCoursesTask implements Runnable {
    public final List savedCourses;
    public final MyCoursesActivity activity;

    public LoadSavedCoursesTask(List list, MyCoursesActivity myCoursesActivity) {
        this.savedCourses = list;
        this.activity = myCoursesActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = MyCoursesActivity.DEFAULT_VALUE;
        List list = this.savedCourses;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$savedCourses");
        MyCoursesActivity myCoursesActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myCoursesActivity, "this$0");
        ArrayList arrayList = new ArrayList();
        // An empty list only shows the empty view; the adapter keeps whatever it held before.
        if (list.isEmpty()) {
            MyCoursesBinding myCoursesBinding = myCoursesActivity.binding;
            // binding and coursesFeedAdapter must be set before this runs; otherwise the task ends
            // in an exception.
            if (myCoursesBinding != null) {
                myCoursesBinding.emptyView.setVisibility(0);
                return;
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        MyCoursesBinding myCoursesBinding2 = myCoursesActivity.binding;
        if (myCoursesBinding2 != null) {
            // 8 is View.GONE; the 0 above is View.VISIBLE.
            myCoursesBinding2.emptyView.setVisibility(8);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Deep copies keep the adapter's items separate from the caller's list.
                arrayList.add(((Course) it.next()).getDeepCopy());
            }
            ListAdapter listAdapter = myCoursesActivity.coursesFeedAdapter;
            if (listAdapter != null) {
                listAdapter.submitList(arrayList);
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
