// Stand-in for Material's ShapeableImageView (the material AAR has resources, which can't run
// here): a plain framework ImageView.
package com.google.android.material.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import androidx.annotation.Nullable;

public class ShapeableImageView extends ImageView {
  public ShapeableImageView(Context context) {
    this(context, null);
  }

  public ShapeableImageView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * shapeAppearance and stroke attributes are ignored here, whereas Material's view clips the
   * image to its shape and draws the stroke.
   */
  public ShapeableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
