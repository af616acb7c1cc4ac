package profile;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Hosts the profile tab in a container, as the main screen does. */
public class ProfileTabHostActivity extends AppCompatActivity {
  public final int containerId = View.generateViewId();
  public ProfileFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout container = new FrameLayout(this);
    container.setId(containerId);
    setContentView(container);
    fragment = new ProfileFragment();
    getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
  }
}
