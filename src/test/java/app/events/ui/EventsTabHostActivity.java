package app.events.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The events tab's host for the tests, in place of MainActivity (not in the build): a container
 * the tab fragment is added to, as the bottom navigation adds it.
 */
public class EventsTabHostActivity extends AppCompatActivity {
  public final int containerId = View.generateViewId();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout container = new FrameLayout(this);
    container.setId(containerId);
    setContentView(container);
    getSupportFragmentManager().beginTransaction().add(containerId, new EventsFragment()).commit();
  }
}
