/*
 * Drives the second half of the question transition. When the fade-in starts it redraws the
 * fragment with the new current question, and when it ends it re-enables the next button that
 * NextClickListener disabled.
 */
package personalization;

import android.animation.Animator;

public final class SlideInListener implements Animator.AnimatorListener {
    public final QuestionFragment fragment;

    public SlideInListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Runs at the start so the new text is in place before the block becomes visible.
        fragment.showQuestion();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.binding.nextButton.setEnabled(true);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
