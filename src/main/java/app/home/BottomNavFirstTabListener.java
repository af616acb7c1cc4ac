package app.home;

import android.view.View;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.home.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that always selects the courses tab on the navigation view it was built with; the
 * clicked view is ignored.
 */
public final class BottomNavFirstTabListener implements View.OnClickListener {
    public final BottomNavigationView navigationView;

    public BottomNavFirstTabListener(BottomNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BottomNavigationView this$0 = this.navigationView;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.setCurrentlySelected(R.id.navigation_courses);
    }
}
