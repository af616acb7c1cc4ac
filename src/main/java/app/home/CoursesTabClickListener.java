/*
 * Keeps the navigation view passed in and calls setCurrentlySelected with the navigation_courses
 * id on every click. Because the clicked view plays no part, any number of views can share one
 * instance.
 */
package app.home;

import android.view.View;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.home.BottomNavigationView;

/**
 * Click listener that always selects the courses tab on the navigation view it was built with; the
 * clicked view is ignored.
 */
public final class CoursesTabClickListener implements View.OnClickListener {
    public final BottomNavigationView navigationView;

    public CoursesTabClickListener(BottomNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.navigationView.setCurrentlySelected(R.id.navigation_courses);
    }
}
