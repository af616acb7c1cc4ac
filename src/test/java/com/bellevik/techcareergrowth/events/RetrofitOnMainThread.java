/*
 * Lets tests that use Retrofit receive replies on the Robolectric main looper and wait for them.
 * install must run before the first Retrofit call loads its platform class; idleUntil then drains
 * the main looper until the reply has arrived.
 */
package com.bellevik.techcareergrowth.events;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Retrofit picks its callback thread once, by the VM name: on Android ("Dalvik") its callbacks are
 * posted to the main looper, on a desktop JVM they run on OkHttp's threads. The tests run on a
 * desktop JVM, so Retrofit's platform is set up here as it is on a device (OkHttp's platform is
 * set up first, under the real VM name, so it stays the JVM one).
 */
public final class RetrofitOnMainThread {
  private RetrofitOnMainThread() {
  }

  public static void install() throws Exception {
    okhttp3.internal.platform.Platform.Companion.get();
    String vmName = System.getProperty("java.vm.name");
    // Retrofit reads the VM name while its Platform class initializes, so the class is loaded with
    // initialization turned on.
    System.setProperty("java.vm.name", "Dalvik");
    try {
      Class.forName("retrofit2.Platform", true, RetrofitOnMainThread.class.getClassLoader());
    } finally {
      // Restored even if loading fails, so later code sees the real VM name.
      System.setProperty("java.vm.name", vmName);
    }
  }

  /** Idles the main looper until the condition holds: the reply comes from OkHttp's thread. */
  public static void idleUntil(BooleanSupplier done) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10_000;
    shadowOf(Looper.getMainLooper()).idle();
    while (!done.getAsBoolean()) {
      // Fails the test after ten seconds.
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      Thread.sleep(5);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
