// Stand-in for hdodenhof's CircleImageView (its AAR has resources, which can't run here): a framework
// ImageView cropped to a circle through its outline, centre-cropped as the library requires.
package de.hdodenhof.circleimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import androidx.annotation.Nullable;

public class CircleImageView extends ImageView {
  private boolean initialized;

  public CircleImageView(Context context) {
    this(context, null);
  }

  public CircleImageView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialized = true;
    super.setScaleType(ScaleType.CENTER_CROP);
    setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
      }
    });
    // Clips through the outline and reads no border attributes, while the library draws with a
    // bitmap shader and supports a border.
    setClipToOutline(true);
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    // ImageView's constructor sets the scale type before this view is set up.
    if (initialized && scaleType != ScaleType.CENTER_CROP) {
      throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
    }
    super.setScaleType(scaleType);
  }
}
