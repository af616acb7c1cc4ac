/*
 * A test host that puts one fragment into a generated container, choosing the fragment by the
 * class name carried in the intent. The static of method builds that intent, and onCreate reads it
 * back.
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hosts one tab the way MainActivity's tab switcher does: a fragment container, and the fragment
 * that the intent names added to it in one committed transaction.
 */
public class TabHostActivity extends AppCompatActivity {
    /**
     * Generated once, when the class loads, so every instance and every test uses the same id.
     */
    public static final int CONTAINER_ID = View.generateViewId();

    public static Intent of(Class<? extends Fragment> tab) {
        return new Intent().putExtra("tab", tab.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        // On recreation the fragment manager restores the tab itself, and adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            try {
                // The class needs a no-argument constructor that the test can reach. A wrong name,
                // or no such constructor, ends as an IllegalStateException.
                Fragment tab = (Fragment) Class.forName(getIntent().getStringExtra("tab")).getDeclaredConstructor().newInstance();
                getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, tab, null).commit();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
