// Stand-in for Coil's singleton entry point (Coil ships as AARs that need androidx lifecycle and
// resources, which can't run here): one ImageLoader for the app.
package coil;

import android.content.Context;

public final class Coil {
  private static ImageLoader imageLoader;

  private Coil() {}

  public static synchronized ImageLoader imageLoader(Context context) {
    // An Application that implements ImageLoaderFactory is not consulted, unlike Coil, which would
    // build the loader from it.
    if (imageLoader == null) imageLoader = new ImageLoader(context.getApplicationContext());
    return imageLoader;
  }
}
