/*
 * Placeholder view whose colour pulses between two theme colours. Both colours are converted once
 * to HSV, and an endlessly reversing 0-to-1 animator feeds its updates to a listener that holds
 * this view and a scratch array. The animation runs only while the view is attached to a window.
 */
package com.bellevik.techcareergrowth.views;

import androidx.core.content.ContextCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import skeleton.SkeletonColorUpdateListener;

public class SkeletonView extends View {
    public final float[] hsvStart = new float[3];
    public final float[] hsvEnd = new float[3];
    public final ValueAnimator animator;

    public SkeletonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int startColor = ContextCompat.getColor(context, 2131100464);
        int endColor = ContextCompat.getColor(context, 2131100463);
        // Fills the HSV arrays once; the public fields keep them available to the update listener.
        Color.colorToHSV(startColor, this.hsvStart);
        Color.colorToHSV(endColor, this.hsvEnd);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator = animator;
        animator.setDuration(context.getResources().getInteger(2131427402));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with INFINITE runs 0 to 1, then 1 to 0, and so on, so the colour moves back and
        // forth instead of jumping at each repeat.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new SkeletonColorUpdateListener(new float[3], this));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops updates while detached; the next attach starts the animator again.
        this.animator.cancel();
    }
}
