package com.bellevik.techcareergrowth.views;

import androidx.core.content.ContextCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import skeleton.SkeletonColorUpdateListener;

public class SkeletonView extends View {
    public static final int initialValue = 0;
    public final float[] hsvStart = new float[3];
    public final float[] hsvEnd = new float[3];
    public final ValueAnimator animator;

    public SkeletonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int color = ContextCompat.getColor(context, 2131100464);
        int color2 = ContextCompat.getColor(context, 2131100463);
        Color.colorToHSV(color, this.hsvStart);
        Color.colorToHSV(color2, this.hsvEnd);
        // Runs 0 to 1 without end, reversing each cycle (repeat mode 2), so the color moves back
        // and forth between the two HSV colors without a jump.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Intrinsics.checkNotNullExpressionValue(ofFloat, "ofFloat(0f, 1f)");
        this.animator = ofFloat;
        ofFloat.setDuration(context.getResources().getInteger(2131427402));
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(2);
        ofFloat.addUpdateListener(new SkeletonColorUpdateListener(new float[3], this));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancel on detach so the endlessly repeating animator stops updating a view that is no
        // longer attached.
        this.animator.cancel();
    }
}
