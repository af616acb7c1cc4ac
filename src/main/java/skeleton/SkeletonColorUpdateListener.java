/*
 * Animator update listener that reads the current Float and blends each of the three HSV
 * components between the view's hsvStart and hsvEnd. It writes the result into the shared hsv
 * array and sets that colour as the view's background.
 */
package skeleton;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.bellevik.techcareergrowth.views.SkeletonView;

/**
 * Moves a skeleton view's background between its two colours as the animation runs, blending hue,
 * saturation and value by the animated fraction.
 */
public final class SkeletonColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final float[] hsv;
    public final SkeletonView view;

    public SkeletonColorUpdateListener(float[] hsv, SkeletonView view) {
        this.hsv = hsv;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float fraction = (Float) animation.getAnimatedValue();
        for (int i = 0; i < 3; i++) {
            // Each component moves in a straight line. For example, hue start 200, end 220 and
            // fraction 0.5 give 210. The array is reused on every frame.
            hsv[i] = view.hsvStart[i] + (view.hsvEnd[i] - view.hsvStart[i]) * fraction;
        }
        view.setBackgroundColor(Color.HSVToColor(hsv));
    }
}
