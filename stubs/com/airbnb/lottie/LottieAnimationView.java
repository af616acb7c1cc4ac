// Stand-in for Lottie's LottieAnimationView (the lottie AAR has resources, which can't run here): a
// plain ImageView that keeps the animation state (source, last frame, playing) without drawing the
// animation. app:lottie_rawRes, lottie_fileName and lottie_autoPlay are read when the app declares them.
package com.airbnb.lottie;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import androidx.annotation.Nullable;

public class LottieAnimationView extends ImageView {
  private int animationResId;
  @Nullable private String animationName;
  private int maxFrame = Integer.MAX_VALUE;
  private boolean animating;

  public LottieAnimationView(Context context) {
    this(context, null);
  }

  public LottieAnimationView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LottieAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = appAttr(context, attrs, "lottie_rawRes");
    if (a != null) { animationResId = a.getResourceId(0, 0); a.recycle(); }
    a = appAttr(context, attrs, "lottie_fileName");
    if (a != null) { animationName = a.getString(0); a.recycle(); }
    a = appAttr(context, attrs, "lottie_autoPlay");
    // autoPlay marks the view animating at once, in the constructor; Lottie's view starts playing
    // only once it is attached and has its composition.
    if (a != null) { animating = a.getBoolean(0, false); a.recycle(); }
  }

  @Nullable
  private static TypedArray appAttr(Context context, @Nullable AttributeSet attrs, String name) {
    int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
    return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[] {id});
  }

  public void setAnimation(int rawRes) {
    animationResId = rawRes;
    animationName = null;
  }

  public void setAnimation(String assetName) {
    animationName = assetName;
    animationResId = 0;
  }

  public void setMaxFrame(int maxFrame) { this.maxFrame = maxFrame; }
  public float getMaxFrame() { return maxFrame; }

  public void playAnimation() { animating = true; }
  public void cancelAnimation() { animating = false; }
  public boolean isAnimating() { return animating; }
}
