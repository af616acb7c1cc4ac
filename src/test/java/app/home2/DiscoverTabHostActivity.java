package app.home2;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the discover tab the way MainActivity's tab switcher does: a fragment container, and the
 * tab's fragment added to it in one committed transaction.
 */
public class DiscoverTabHostActivity extends AppCompatActivity {
    static final int CONTAINER_ID = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, new HomeFragment(), null).commit();
        }
    }
}
