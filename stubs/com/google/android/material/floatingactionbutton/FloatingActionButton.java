// Stand-in for Material's FloatingActionButton (the material AAR has resources, which can't run
// here): a framework ImageButton on a round background in the theme's accent colour.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.Nullable;

public class FloatingActionButton extends ImageButton {
  public FloatingActionButton(Context context) {
    this(context, null);
  }

  public FloatingActionButton(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Size comes only from the layout params and image here, and the fill only from
   * android:background or colorAccent; Material's button sizes itself from fabSize and reads
   * app:backgroundTint.
   */
  public FloatingActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (getBackground() == null) {
      TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
      GradientDrawable circle = new GradientDrawable();
      circle.setShape(GradientDrawable.OVAL);
      circle.setColor(a.getColor(0, 0xFF6200EE));
      a.recycle();
      setBackground(circle);
    }
    setScaleType(ImageView.ScaleType.CENTER);
    setElevation(6 * getResources().getDisplayMetrics().density);
  }
}
