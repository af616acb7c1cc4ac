/*
 * Joins the two halves of the question transition that NextClickListener starts. When the
 * slide-out ends, it moves the still-transparent block back to its starting position and then
 * fades it in with SlideInListener attached.
 */
package personalization;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

public final class SlideOutListener implements Animator.AnimatorListener {
    public final LinearLayout problemParent;
    public final QuestionFragment fragment;

    public SlideOutListener(LinearLayout problemParent, QuestionFragment fragment) {
        this.problemParent = problemParent;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Reset while alpha is 0, so the jump back is not visible; the next animation changes only
        // alpha.
        problemParent.setTranslationX(0.0f);
        View parent = fragment.binding.problemParent;
        parent.animate()
                .alpha(1.0f)
                .setDuration(fragment.animationDuration)
                .setListener(new SlideInListener(fragment));
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
