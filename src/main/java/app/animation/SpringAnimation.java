/*
 * Drives a SpringForce from the property's current value. start adds the animation to this
 * thread's AnimationHandler, which calls it back each frame. animateToFinalPosition and skipToEnd
 * only leave requests in pendingTarget and pendingStart for the next frame to act on. The force's
 * thresholds come from minVisibleChange, so when the spring counts as settled depends on how small
 * a change the property can show.
 */
package app.animation;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import java.util.ArrayList;

/**
 * Animates a property of a target towards a final position under a spring force, one
 * AnimationHandler frame at a time, until it settles there.
 */
public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    /**
     * Fraction of the smallest visible change under which a value counts as arrived.
     */
    public static final float THRESHOLD_MULTIPLIER = 0.75f;

    /**
     * Holds the final position and the thresholds that decide when the spring has settled.
     */
    public final SpringForce force;
    /**
     * Set by skipToEnd: the next frame jumps straight to the final position.
     */
    public boolean pendingStart = false;
    /**
     * A final position asked for while running, taken up at the next frame.
     */
    public float pendingTarget = Float.MAX_VALUE;

    public SpringAnimation(Object target, FloatPropertyCompat property, float finalPosition) {
        super(target, property);
        this.force = new SpringForce(finalPosition);
    }

    /**
     * Starts from the property's current value, unless a start value was set, and runs on this
     * thread's AnimationHandler frames. Starting a running animation does nothing.
     */
    public void start() {
        if (isRunning) {
            return;
        }
        // For example, a minVisibleChange of 1 gives a value threshold of 0.75 and a velocity
        // threshold of 46.875 per second.
        force.setValueThreshold(minVisibleChange * THRESHOLD_MULTIPLIER);
        isRunning = true;
        isStarted = true;
        // Float.MAX_VALUE in value means no start value was set, so the property is read from the
        // target.
        if (value == Float.MAX_VALUE) {
            value = property.getValue(target);
        }
        ThreadLocal<AnimationHandler> threadLocal = AnimationHandler.threadInstance;
        // Each thread gets its own handler, made on the first start on that thread.
        if (threadLocal.get() == null) {
            threadLocal.set(new AnimationHandler());
        }
        AnimationHandler animationHandler = threadLocal.get();
        ArrayList<AnimationHandler.AnimationFrameCallback> callbacks = animationHandler.animationCallbacks;
        // A frame callback is posted only when the list is empty, so animations added while others
        // run don't post another.
        if (callbacks.size() == 0) {
            // The Choreographer scheduler is made once per handler, the first time it is needed.
            if (animationHandler.provider == null) {
                animationHandler.provider = new AnimationHandler.ChoreographerScheduler(animationHandler.host);
            }
            AnimationHandler.ChoreographerScheduler scheduler = animationHandler.provider;
            scheduler.choreographer.postFrameCallback(scheduler.frameCallback);
        }
        // The contains check keeps one entry per animation in the handler's list.
        if (!callbacks.contains(this)) {
            callbacks.add(this);
        }
    }

    /**
     * Moves the final position; a running animation turns towards it at the next frame.
     */
    public void animateToFinalPosition(float finalPosition) {
        if (isRunning) {
            // The new target is held here instead of set on the force, so a running spring changes
            // target only between frames.
            pendingTarget = finalPosition;
        } else {
            // When the animation is not running, the target goes straight into the force, and
            // start reads it from there.
            force.finalPosition = finalPosition;
            start();
        }
    }

    /**
     * Ends a running animation at its final position at the next frame.
     */
    public void skipToEnd() {
        if (isRunning) {
            // This has no effect when the animation is not running, since no frame is pending to
            // jump at.
            pendingStart = true;
        }
    }
}
