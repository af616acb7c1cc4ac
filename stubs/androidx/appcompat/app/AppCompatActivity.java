// Stand-in for androidx.appcompat.app.AppCompatActivity (appcompat is an AAR with resources, which can't run here): a FragmentActivity whose support action bar is the framework one (from the window decor, or a Toolbar set with setSupportActionBar).
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mActionBar;

    public AppCompatActivity() { }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar frameworkBar = getActionBar();
        if (frameworkBar == null) return null;
        if (mActionBar == null || mActionBar.mFrameworkBar != frameworkBar) mActionBar = new ActionBar(frameworkBar);
        return mActionBar;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        // Throws, as the real one does, when the theme already gives the window an action bar.
        setActionBar(toolbar);
        mActionBar = null;
    }
}
