// Stand-in for Coil's ImageLoader (Coil ships as AARs that need androidx lifecycle and resources,
// which can't run here). It decodes what it can reach on the device (files, content and resource
// URIs, bitmaps, drawables, drawable ids), scaled down to the screen, and sets it on the target on
// the main thread. Remote URLs are not fetched: the view shows what it showed before its first
// request (its placeholder). A newer request for the same view replaces an older one.
package coil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import coil.request.Disposable;
import coil.request.ImageRequest;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

public final class ImageLoader {
  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Map<ImageView, ImageRequest> latest = new WeakHashMap<>();
  private final Map<ImageView, Drawable> placeholders = new WeakHashMap<>();

  ImageLoader(Context context) {
    this.context = context;
  }

  public Disposable enqueue(ImageRequest request) {
    ImageView target = request.getTarget();
    if (target != null) {
      synchronized (latest) {
        latest.put(target, request);
        if (!placeholders.containsKey(target)) placeholders.put(target, target.getDrawable());
      }
    }
    // Decoding runs on the calling thread, so a call from the main thread blocks it, unlike Coil,
    // which decodes off the main thread and caches results.
    Drawable decoded = decode(request.getData());
    boolean[] disposed = {false};
    Runnable deliver = () -> {
      if (disposed[0] || target == null) return;
      Drawable drawable;
      synchronized (latest) {
        if (latest.get(target) != request) return;
        latest.remove(target);
        drawable = decoded != null ? decoded : placeholders.get(target);
      }
      target.setImageDrawable(drawable);
    };
    if (Looper.myLooper() == Looper.getMainLooper()) deliver.run();
    else mainHandler.post(deliver);
    return new Disposable() {
      @Override public boolean isDisposed() { return disposed[0]; }
      // This only stops a pending delivery, because the decode has already finished, whereas Coil
      // cancels the running work.
      @Override public void dispose() { disposed[0] = true; }
    };
  }

  @Nullable
  private Drawable decode(@Nullable Object data) {
    if (data instanceof Drawable) return (Drawable) data;
    if (data instanceof Bitmap) return new BitmapDrawable(context.getResources(), (Bitmap) data);
    if (data instanceof Integer) return context.getDrawable((Integer) data);
    if (data instanceof File) return decodeUri(Uri.fromFile((File) data));
    if (data instanceof Uri) return decodeUri((Uri) data);
    if (data instanceof String) {
      Uri uri = Uri.parse((String) data);
      return decodeUri(uri.getScheme() == null ? Uri.fromFile(new File((String) data)) : uri);
    }
    return null;
  }

  @Nullable
  private Drawable decodeUri(Uri uri) {
    String scheme = uri.getScheme();
    if (!"file".equals(scheme) && !"content".equals(scheme) && !"android.resource".equals(scheme)) return null;
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      try (InputStream in = open(uri)) {
        BitmapFactory.decodeStream(in, null, options);
      }
      // Downsampling is bounded by the larger screen dimension, not by the target view's size,
      // which Coil uses by default when the request has a view target.
      int max = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
      options.inSampleSize = 1;
      while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) options.inSampleSize *= 2;
      options.inJustDecodeBounds = false;
      try (InputStream in = open(uri)) {
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
      }
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  private InputStream open(Uri uri) throws IOException {
    if ("file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
    InputStream in = context.getContentResolver().openInputStream(uri);
    if (in == null) throw new IOException("No stream for " + uri);
    return in;
  }
}
