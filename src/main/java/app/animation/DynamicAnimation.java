package app.animation;

import android.view.View;



import java.util.ArrayList;

/**
 * Base for physics-driven animations of a float property, with frames delivered through
 * AnimationHandler.
 */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> implements AnimationHandler.AnimationFrameCallback {
    public static final FloatPropertyCompat ALPHA_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getAlpha();
        }

        @Override
        public final void setValue(Object obj, float f) {
            ((View) obj).setAlpha(f);
        }
    };
    public static final FloatPropertyCompat SCALE_X_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getScaleX();
        }

        @Override
        public final void setValue(Object obj, float f) {
            ((View) obj).setScaleX(f);
        }
    };
    public static final FloatPropertyCompat ROTATION_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getRotation();
        }

        @Override
        public final void setValue(Object obj, float f) {
            ((View) obj).setRotation(f);
        }
    };
    public static final FloatPropertyCompat ROTATION_X_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getRotationX();
        }

        @Override
        public final void setValue(Object obj, float f) {
            ((View) obj).setRotationX(f);
        }
    };
    public static final FloatPropertyCompat ROTATION_Y_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getRotationY();
        }

        @Override
        public final void setValue(Object obj, float f) {
            ((View) obj).setRotationY(f);
        }
    };
    public static final FloatPropertyCompat SCALE_Y_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getScaleY();
        }

        @Override
        public final void setValue(Object obj, float f) {
            ((View) obj).setScaleY(f);
        }
    };
    public float velocity;
    public float value = Float.MAX_VALUE;
    public boolean isRunning = false;
    public boolean isStarted = false;
    public final float minVisibleChange;
    public final float minimumValue;
    public long lastUpdateTime = 0;
    public final ArrayList<OnAnimationEndListener> endListeners = new ArrayList<>();
    public final ArrayList<OnUpdateListener> updateListeners = new ArrayList<>();
    public final Object target;
    public final androidx.dynamicanimation.animation.FloatPropertyCompat property;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public interface OnUpdateListener {
        void onAnimationUpdate();
    }

    public static abstract class FloatPropertyCompat extends androidx.dynamicanimation.animation.FloatPropertyCompat {
        public FloatPropertyCompat() {
            super("");
        }
    }

    public static final class MassState {
        public float value;
        public float velocity;
    }

    public DynamicAnimation(Object obj, androidx.dynamicanimation.animation.FloatPropertyCompat property) {
        float f;
        androidx.dynamicanimation.animation.FloatPropertyCompat propertyDefaults = property;
        this.velocity = 0.0f;
        // The lower clamp is -Float.MAX_VALUE, so in practice only infinities are limited.
        this.minimumValue = -3.4028235E38f;
        this.target = obj;
        this.property = propertyDefaults;
        // minVisibleChange is 0.1 for rotations, 1/256 (0.00390625) for alpha and scale, and 1 for
        // anything else.
        if (this.property != ROTATION_PROPERTY && this.property != ROTATION_X_PROPERTY && this.property != ROTATION_Y_PROPERTY) {
            if (this.property == ALPHA_PROPERTY || this.property == SCALE_X_PROPERTY || this.property == SCALE_Y_PROPERTY) {
                this.minVisibleChange = 0.00390625f;
                return;
            }
            f = 1.0f;
        } else {
            f = 0.1f;
        }
        this.minVisibleChange = f;
    }

    @Override
    public final boolean doAnimationFrame(long j) {
        boolean z;
        long j2 = this.lastUpdateTime;
        // A lastUpdateTime of 0 marks a first frame. That frame only records the time and applies
        // the current value, without stepping.
        if (j2 == 0) {
            this.lastUpdateTime = j;
            setPropertyValue(this.value);
            return false;
        }
        long j3 = j - j2;
        this.lastUpdateTime = j;
        // Only SpringAnimation subclasses can run frames, because any other subclass fails this
        // cast.
        SpringAnimation springAnimation = (SpringAnimation) this;
        // A pending start jumps straight to the target, using pendingTarget if one is set, with
        // zero velocity, and ends at once.
        if (springAnimation.pendingStart) {
            float f = springAnimation.pendingTarget;
            if (f != Float.MAX_VALUE) {
                springAnimation.force.finalPosition = (double) f;
                springAnimation.pendingTarget = Float.MAX_VALUE;
            }
            springAnimation.value = (float) springAnimation.force.finalPosition;
            springAnimation.velocity = 0.0f;
            springAnimation.pendingStart = false;
            z = true;
        } else {
            MassState massState;
            // A target change mid-flight splits the elapsed time, half toward the old target and
            // half toward the new one. Example: 17 ms elapsed gives two 8 ms steps, so 1 ms is
            // lost to integer division.
            if (springAnimation.pendingTarget != Float.MAX_VALUE) {
                SpringForce springForce = springAnimation.force;
                double d = springForce.finalPosition;
                float f2 = springAnimation.value;
                float f3 = springAnimation.velocity;
                long j4 = j3 / 2;
                MassState computeState = springForce.computeState((double) f2, (double) f3, j4);
                SpringForce springForce2 = springAnimation.force;
                springForce2.finalPosition = (double) springAnimation.pendingTarget;
                springAnimation.pendingTarget = Float.MAX_VALUE;
                massState = springForce2.computeState((double) computeState.value, (double) computeState.velocity, j4);
            } else {
                massState = springAnimation.force.computeState((double) springAnimation.value, (double) springAnimation.velocity, j3);
            }
            springAnimation.value = massState.value;
            springAnimation.velocity = massState.velocity;
            // Keeps value within [minimumValue, Float.MAX_VALUE].
            float max = Math.max(springAnimation.value, springAnimation.minimumValue);
            springAnimation.value = max;
            float min = Math.min(max, Float.MAX_VALUE);
            springAnimation.value = min;
            float f4 = springAnimation.velocity;
            double d2 = (double) min;
            SpringForce springForce3 = springAnimation.force;
            // The animation settles only when both speed and distance to the target are under
            // their thresholds, and then snaps exactly to the target.
            if (!(((double) Math.abs(f4)) < springForce3.velocityThreshold) || !(((double) Math.abs(((float) d2) - ((float) springForce3.finalPosition))) < ((double) springForce3.valueThreshold))) {
                z = false;
            } else {
                springAnimation.value = (float) springAnimation.force.finalPosition;
                springAnimation.velocity = 0.0f;
                z = true;
            }
        }
        // Clamped again because the pending-start path skips the clamp above.
        float min2 = Math.min(this.value, Float.MAX_VALUE);
        this.value = min2;
        float max2 = Math.max(min2, this.minimumValue);
        this.value = max2;
        setPropertyValue(max2);
        if (z) {
            this.isStarted = false;
            // This runs inside the handler's dispatch loop, so the entry is nulled rather than
            // deleted. The handler compacts the list after the loop.
            ThreadLocal<AnimationHandler> threadLocal = AnimationHandler.threadInstance;
            if (threadLocal.get() == null) {
                threadLocal.set(new AnimationHandler());
            }
            AnimationHandler animationHandler = threadLocal.get();
            animationHandler.delayedCallbacks.remove(this);
            ArrayList<AnimationHandler.AnimationFrameCallback> arrayList = animationHandler.animationCallbacks;
            int indexOf = arrayList.indexOf(this);
            if (indexOf >= 0) {
                arrayList.set(indexOf, null);
                animationHandler.commitPending = true;
            }
            // Resetting lastUpdateTime to 0 makes the next run treat its first frame as a setup
            // frame.
            this.lastUpdateTime = 0;
            this.isRunning = false;
            int i2 = 0;
            ArrayList<OnAnimationEndListener> arrayList2;
            while (true) {
                arrayList2 = this.endListeners;
                if (i2 >= arrayList2.size()) {
                    break;
                }
                if (arrayList2.get(i2) != null) {
                    arrayList2.get(i2).onAnimationEnd();
                }
                i2++;
            }
            // Null listener entries are removed from the end only after every listener has been
            // notified.
            for (int size = arrayList2.size() - 1; size >= 0; size--) {
                if (arrayList2.get(size) == null) {
                    arrayList2.remove(size);
                }
            }
        }
        return z;
    }

    /**
     * Writes the value to the target, then notifies update listeners. Null entries are skipped
     * during notification and removed afterwards.
     */
    public final void setPropertyValue(float f) {
        this.property.setValue(this.target, f);
        int i = 0;
        while (true) {
            ArrayList<OnUpdateListener> arrayList = this.updateListeners;
            if (i < arrayList.size()) {
                if (arrayList.get(i) != null) {
                    arrayList.get(i).onAnimationUpdate();
                }
                i++;
            } else {
                for (int size = arrayList.size() - 1; size >= 0; size--) {
                    if (arrayList.get(size) == null) {
                        arrayList.remove(size);
                    }
                }
                return;
            }
        }
    }
}
