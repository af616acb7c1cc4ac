// Stand-in for Coil's ImageRequest (Coil ships as AARs that need androidx lifecycle and resources,
// which can't run here): what to load (a File, Uri, path or URL String, Bitmap, Drawable or drawable
// resource id) and the ImageView to load it into.
package coil.request;

import android.content.Context;
import android.widget.ImageView;
import androidx.annotation.Nullable;

public final class ImageRequest {
  private final Context context;
  @Nullable private final Object data;
  @Nullable private final ImageView target;

  private ImageRequest(Builder builder) {
    context = builder.context;
    data = builder.data;
    target = builder.target;
  }

  public Context getContext() { return context; }
  @Nullable public Object getData() { return data; }
  /**
   * Returns the ImageView itself, whereas Coil's ImageRequest gives a Target that wraps the view.
   */
  @Nullable public ImageView getTarget() { return target; }

  public static final class Builder {
    private final Context context;
    @Nullable private Object data;
    @Nullable private ImageView target;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder data(@Nullable Object data) {
      this.data = data;
      return this;
    }

    public Builder target(@Nullable ImageView imageView) {
      this.target = imageView;
      return this;
    }

    public ImageRequest build() {
      return new ImageRequest(this);
    }
  }
}
