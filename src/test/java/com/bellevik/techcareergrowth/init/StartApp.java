/*
 * Walks a chain of at most ten activities. Each intent's activity is built and set up, the main
 * looper is drained, its visible texts are printed, and the next intent is taken from the
 * activities it started. The walk ends when a screen starts nothing or the cap is reached. The
 * backend URLs are published as system properties before any activity is built, and the server is
 * stopped in finally even when a step throws. NATIVE graphics mode is what lets View.draw put real
 * pixels into the saved image.
 */
package com.bellevik.techcareergrowth.init;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app as a phone's launcher would, with Firestore
 * filled from stubs/data/sample.json (or -Dfirestore.data=FILE) and the backend stand-in
 * running; follows each activity that starts, prints its texts, and saves the last screen as
 * target/start-app.png. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    FirebaseFirestore.clearAll();
    // Clearing first keeps data from an earlier run in the same JVM out of the loaded file's
    // contents.
    FirebaseFirestore.loadJson(new File(System.getProperty("firestore.data", "stubs/data/sample.json")));
    BackendServer backend = new BackendServer();
    System.setProperty("backend.url", backend.rootUrl());
    System.setProperty("events.service.url", backend.baseUrl());
    try {
      Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
      Activity screen = null;
      // The cap ends the walk if screens keep starting one another.
      for (int i = 0; intent != null && i < 10; i++) {
        // The class is loaded from the intent's component name. asSubclass throws if that class is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        intent = shadowOf(screen).getNextStartedActivity();
      }
      // The loop always runs at least once, because the first intent is set, so screen is never
      // null here.
      save(screen.getWindow().getDecorView(), new File("target/start-app.png"));
    } finally {
      backend.stop();
    }
  }

  private static void printTexts(View view) {
    // Hidden views and everything under them are skipped, so only what a user would see is
    // printed.
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("   " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
  }

  private static void save(View root, File file) throws Exception {
    // The bitmap takes the decor view's laid-out size, so the image matches the last screen as
    // drawn.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality value of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screen saved to " + file);
  }
}
