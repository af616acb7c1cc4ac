/*
 * Physics animation base that writes a float property on a target each frame. The frame handler
 * calls doAnimationFrame. The first call only records the time and writes the current value. Later
 * calls advance the spring by the elapsed milliseconds, clamp the value and write it; once the
 * spring settles, the call unregisters from the thread's handler and notifies end listeners. Each
 * step works on SpringAnimation's force and pending fields, reached by casting this, and update
 * listeners run on every write.
 */
package app.animation;

import android.view.View;



import java.util.ArrayList;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> implements AnimationHandler.AnimationFrameCallback {
    /**
     * Property adapters for View fields; the constructor compares against these exact instances to
     * choose minVisibleChange.
     */
    public static final FloatPropertyCompat ALPHA_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object target) {
            return ((View) target).getAlpha();
        }

        @Override
        public final void setValue(Object target, float value) {
            ((View) target).setAlpha(value);
        }
    };
    public static final FloatPropertyCompat SCALE_X_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object target) {
            return ((View) target).getScaleX();
        }

        @Override
        public final void setValue(Object target, float value) {
            ((View) target).setScaleX(value);
        }
    };
    public static final FloatPropertyCompat ROTATION_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object target) {
            return ((View) target).getRotation();
        }

        @Override
        public final void setValue(Object target, float value) {
            ((View) target).setRotation(value);
        }
    };
    public static final FloatPropertyCompat ROTATION_X_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object target) {
            return ((View) target).getRotationX();
        }

        @Override
        public final void setValue(Object target, float value) {
            ((View) target).setRotationX(value);
        }
    };
    public static final FloatPropertyCompat ROTATION_Y_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object target) {
            return ((View) target).getRotationY();
        }

        @Override
        public final void setValue(Object target, float value) {
            ((View) target).setRotationY(value);
        }
    };
    public static final FloatPropertyCompat SCALE_Y_PROPERTY = new FloatPropertyCompat() {
        @Override
        public final float getValue(Object target) {
            return ((View) target).getScaleY();
        }

        @Override
        public final void setValue(Object target, float value) {
            ((View) target).setScaleY(value);
        }
    };
    public float velocity;
    public float value = Float.MAX_VALUE;
    public boolean isRunning = false;
    public boolean isStarted = false;
    public final float minVisibleChange;
    /**
     * Lower clamp, fixed at -Float.MAX_VALUE here, so clamping only pulls negative infinity up to
     * the lowest finite float.
     */
    public final float minimumValue;
    /**
     * Uptime of the last frame in milliseconds; 0 means the next frame is the first and only
     * records the time.
     */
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

    /**
     * Passes an empty name to the parent; these adapters are told apart by identity only.
     */
    public static abstract class FloatPropertyCompat extends androidx.dynamicanimation.animation.FloatPropertyCompat {
        public FloatPropertyCompat() {
            super("");
        }
    }

    /**
     * Value and velocity pair returned by one spring step.
     */
    public static final class MassState {
        public float value;
        public float velocity;
    }

    public DynamicAnimation(Object target, androidx.dynamicanimation.animation.FloatPropertyCompat property) {
        float minVisibleChange;
        this.velocity = 0.0f;
        this.minimumValue = -Float.MAX_VALUE;
        this.target = target;
        this.property = property;
        // minVisibleChange is 0.1 for rotations, 1/256 (0.00390625) for alpha and scale, and 1 for
        // anything else.
        if (this.property != ROTATION_PROPERTY && this.property != ROTATION_X_PROPERTY && this.property != ROTATION_Y_PROPERTY) {
            if (this.property == ALPHA_PROPERTY || this.property == SCALE_X_PROPERTY || this.property == SCALE_Y_PROPERTY) {
                this.minVisibleChange = 0.00390625f;
                // Returns early after assigning the final field, so the shared assignment below is
                // skipped.
                return;
            }
            minVisibleChange = 1.0f;
        } else {
            minVisibleChange = 0.1f;
        }
        this.minVisibleChange = minVisibleChange;
    }

    /**
     * Returns true once the spring has settled and the animation has been torn down, and false
     * while it should keep receiving frames.
     */
    @Override
    public final boolean doAnimationFrame(long frameTime) {
        boolean finished;
        long previousFrameTime = this.lastUpdateTime;
        // First frame after a start or an end: record the time and write the value without
        // stepping, since no time has elapsed yet.
        if (previousFrameTime == 0) {
            this.lastUpdateTime = frameTime;
            setPropertyValue(this.value);
            return false;
        }
        long elapsed = frameTime - previousFrameTime;
        this.lastUpdateTime = frameTime;
        SpringAnimation springAnimation = (SpringAnimation) this;
        // pendingStart jumps straight to the end: a waiting target replaces finalPosition, the
        // value snaps to it with zero velocity, and the frame counts as finished.
        if (springAnimation.pendingStart) {
            float pendingTarget = springAnimation.pendingTarget;
            // Float.MAX_VALUE in pendingTarget means that no new target is waiting.
            if (pendingTarget != Float.MAX_VALUE) {
                springAnimation.force.finalPosition = (double) pendingTarget;
                springAnimation.pendingTarget = Float.MAX_VALUE;
            }
            springAnimation.value = (float) springAnimation.force.finalPosition;
            springAnimation.velocity = 0.0f;
            springAnimation.pendingStart = false;
            finished = true;
        } else {
            MassState massState;
            // A target set mid-flight splits the step: half the time toward the old target, then
            // the rest toward the new one. Example: an elapsed time of 17 ms steps 8 ms and then 8
            // ms, because integer division drops the odd millisecond.
            if (springAnimation.pendingTarget != Float.MAX_VALUE) {
                SpringForce springForce = springAnimation.force;
                float startValue = springAnimation.value;
                float startVelocity = springAnimation.velocity;
                long halfElapsed = elapsed / 2;
                MassState computeState = springForce.computeState((double) startValue, (double) startVelocity, halfElapsed);
                springForce.finalPosition = (double) springAnimation.pendingTarget;
                springAnimation.pendingTarget = Float.MAX_VALUE;
                massState = springForce.computeState((double) computeState.value, (double) computeState.velocity, halfElapsed);
            } else {
                massState = springAnimation.force.computeState((double) springAnimation.value, (double) springAnimation.velocity, elapsed);
            }
            springAnimation.value = massState.value;
            springAnimation.velocity = massState.velocity;
            // Clamps into the range from minimumValue to Float.MAX_VALUE before the settle test.
            float max = Math.max(springAnimation.value, springAnimation.minimumValue);
            springAnimation.value = max;
            float min = Math.min(max, Float.MAX_VALUE);
            springAnimation.value = min;
            float currentVelocity = springAnimation.velocity;
            double position = (double) min;
            SpringForce springForce = springAnimation.force;
            // Settled only when speed is under velocityThreshold and the distance to finalPosition
            // is under valueThreshold; the value then snaps to the target and velocity drops to
            // zero. Example: with valueThreshold 0.01, value 99.995 and target 100, a slow enough
            // spring finishes at 100. A NaN in either test counts as not settled, because the
            // comparisons are negated.
            if (!(((double) Math.abs(currentVelocity)) < springForce.velocityThreshold) || !(((double) Math.abs(((float) position) - ((float) springForce.finalPosition))) < ((double) springForce.valueThreshold))) {
                finished = false;
            } else {
                springAnimation.value = (float) springAnimation.force.finalPosition;
                springAnimation.velocity = 0.0f;
                finished = true;
            }
        }
        // Clamped again because the pendingStart branch snaps without clamping.
        float min = Math.min(this.value, Float.MAX_VALUE);
        this.value = min;
        float max = Math.max(min, this.minimumValue);
        this.value = max;
        setPropertyValue(max);
        if (finished) {
            this.isStarted = false;
            // Gets this thread's handler, creating it if needed, in order to unregister from it.
            ThreadLocal<AnimationHandler> threadLocal = AnimationHandler.threadInstance;
            if (threadLocal.get() == null) {
                threadLocal.set(new AnimationHandler());
            }
            AnimationHandler animationHandler = threadLocal.get();
            animationHandler.delayedCallbacks.remove(this);
            ArrayList<AnimationHandler.AnimationFrameCallback> callbacks = animationHandler.animationCallbacks;
            int callbackIndex = callbacks.indexOf(this);
            if (callbackIndex >= 0) {
                // The slot is nulled rather than removed, so a frame pass in progress keeps its
                // indexes; the handler strips it later.
                callbacks.set(callbackIndex, null);
                animationHandler.commitPending = true;
            }
            // Resetting to 0 makes the next frame delivered a record-only frame.
            this.lastUpdateTime = 0;
            this.isRunning = false;
            int index = 0;
            ArrayList<OnAnimationEndListener> endListeners;
            while (true) {
                endListeners = this.endListeners;
                if (index >= endListeners.size()) {
                    break;
                }
                // Null entries are skipped here and pruned afterwards, walking backwards so that
                // removals do not shift unchecked indexes.
                if (endListeners.get(index) != null) {
                    endListeners.get(index).onAnimationEnd();
                }
                index++;
            }
            for (int size = endListeners.size() - 1; size >= 0; size--) {
                if (endListeners.get(size) == null) {
                    endListeners.remove(size);
                }
            }
        }
        return finished;
    }

    /**
     * Writes the value to the target through the property, then notifies update listeners in
     * order, skipping null entries and pruning them afterwards.
     */
    public final void setPropertyValue(float value) {
        this.property.setValue(this.target, value);
        int i = 0;
        while (true) {
            ArrayList<OnUpdateListener> updateListeners = this.updateListeners;
            if (i < updateListeners.size()) {
                if (updateListeners.get(i) != null) {
                    updateListeners.get(i).onAnimationUpdate();
                }
                i++;
            } else {
                for (int size = updateListeners.size() - 1; size >= 0; size--) {
                    if (updateListeners.get(size) == null) {
                        updateListeners.remove(size);
                    }
                }
                return;
            }
        }
    }
}
