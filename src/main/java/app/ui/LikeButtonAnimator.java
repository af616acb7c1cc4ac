/*
 * Runs a two-phase like toggle on a TextView: it first shrinks the view to 75% scale on both axes,
 * then swaps the label and text colour according to isLiked and scales back to full size. Both
 * phases share one duration read from an integer resource. The second phase is built and started
 * inside the first phase's end callback, so it always follows the shrink.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellevik.techcareergrowth.R;

import androidx.core.content.ContextCompat;

/**
 * Provides convenience functions for animating the like button.
 */
public final class LikeButtonAnimator {
    public static void animateLike(@NonNull final TextView likeView, final boolean isLiked) {
        final Context context = likeView.getContext();
        final Resources res = context.getResources();

        final int time = res.getInteger(R.integer.like_button_animation_len);
        // Returns early while the view has an attached Animation that has not ended; getAnimation
        // reports view Animations, which are separate from the Animator sets started here.
        if (likeView.getAnimation() != null && !likeView.getAnimation().hasEnded()) {
            return;
        }

        ObjectAnimator xAnim = ObjectAnimator.ofFloat(likeView, View.SCALE_X, 0.75f);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(likeView, View.SCALE_Y, 0.75f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(xAnim, yAnim);
        animSet.setDuration(time);
        // The accelerating shrink starts slowly and speeds up toward the 0.75 target.
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When isLiked is true the view shows the unlike label in blue; when it is false
                // it shows the like label in red.
                likeView.setText(isLiked ? R.string.unlike : R.string.like);
                int newColor = isLiked ? R.color.blue500 : R.color.red500;
                likeView.setTextColor(ContextCompat.getColor(context, newColor));

                ObjectAnimator xAnim = ObjectAnimator.ofFloat(likeView, View.SCALE_X, 1f);
                ObjectAnimator yAnim = ObjectAnimator.ofFloat(likeView, View.SCALE_Y, 1f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(xAnim, yAnim);
                animSet.setDuration(time);
                // This interpolator backs off slightly, overshoots past scale 1, then settles at
                // 1, so the return has a bounce.
                animSet.setInterpolator(new AnticipateOvershootInterpolator());
                animSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animSet.start();
    }
}
