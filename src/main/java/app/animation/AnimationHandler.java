/*
 * Runs frame-by-frame animation callbacks on one thread through the Choreographer. Callbacks sit
 * in animationCallbacks, with optional start times in delayedCallbacks. Each frame runs every
 * ready callback, strips null slots when commitPending is set, and reposts itself while any
 * callbacks remain. Removal marks a slot null instead of shrinking the list, so indexes stay valid
 * during a pass.
 */
package app.animation;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class AnimationHandler {
    public ChoreographerScheduler provider;
    /**
     * One handler per thread, created lazily by the code that uses it.
     */
    public static final ThreadLocal<AnimationHandler> threadInstance = new ThreadLocal<>();
    /**
     * Maps a callback to an uptime in milliseconds; the callback is skipped until a frame starts
     * after that time, and then its entry is removed.
     */
    public final SimpleArrayMap<AnimationFrameCallback, Long> delayedCallbacks = new SimpleArrayMap<>();
    public final ArrayList<AnimationFrameCallback> animationCallbacks = new ArrayList<>();
    public final Host host = new Host();
    /**
     * Set when a slot in animationCallbacks was nulled; the end of the next frame strips the null
     * slots and clears it.
     */
    public boolean commitPending = false;

    public interface AnimationFrameCallback {
        boolean doAnimationFrame(long frameTime);
    }

    public abstract static class FrameCallbackScheduler {
        public final Host host;

        public FrameCallbackScheduler(Host host) {
            this.host = host;
        }
    }

    public final class Host {
        // The handler this host dispatches frames for.
        public final AnimationHandler owner = AnimationHandler.this;
    }

    public static final class ChoreographerScheduler extends FrameCallbackScheduler {
        public final Choreographer choreographer = Choreographer.getInstance();
        public final ChoreographerFrameCallback frameCallback = new ChoreographerFrameCallback();

        public final class ChoreographerFrameCallback implements Choreographer.FrameCallback {
            public ChoreographerFrameCallback() {
            }

            @Override
            public final void doFrame(long frameTimeNanos) {
                Host host = ChoreographerScheduler.this.host;
                // Every callback in this pass gets the same uptime, not the Choreographer frame
                // time frameTimeNanos.
                long frameTime = SystemClock.uptimeMillis();
                AnimationHandler animationHandler = host.owner;
                long now = SystemClock.uptimeMillis();
                int i = 0;
                while (true) {
                    ArrayList<AnimationFrameCallback> callbacks = animationHandler.animationCallbacks;
                    // The size is re-read on each iteration, so callbacks added during the frame
                    // also run in the same pass.
                    if (i < callbacks.size()) {
                        AnimationFrameCallback animationFrameCallback = animationHandler.animationCallbacks.get(i);
                        if (animationFrameCallback != null) {
                            Long startTime = animationHandler.delayedCallbacks.getOrDefault(animationFrameCallback, null);
                            if (startTime != null) {
                                // Strictly earlier: a start time equal to now waits one more
                                // frame.
                                if (startTime.longValue() < now) {
                                    animationHandler.delayedCallbacks.remove(animationFrameCallback);
                                    animationFrameCallback.doAnimationFrame(frameTime);
                                }
                            } else {
                                animationFrameCallback.doAnimationFrame(frameTime);
                            }
                        }
                        i++;
                    } else {
                        if (animationHandler.commitPending) {
                            // Walks backwards so that removing an entry does not shift the ones
                            // still to check.
                            for (int size = callbacks.size() - 1; size >= 0; size--) {
                                if (callbacks.get(size) == null) {
                                    callbacks.remove(size);
                                }
                            }
                            animationHandler.commitPending = false;
                        }
                        // Reposts only while callbacks remain; once the list is empty, the frame
                        // loop ends here.
                        if (animationHandler.animationCallbacks.size() > 0) {
                            // The scheduler is created on first need and then reused, so every
                            // later frame posts the same callback object.
                            if (animationHandler.provider == null) {
                                animationHandler.provider = new ChoreographerScheduler(animationHandler.host);
                            }
                            ChoreographerScheduler choreographerScheduler = animationHandler.provider;
                            Choreographer.FrameCallback frameCallback = choreographerScheduler.frameCallback;
                            choreographerScheduler.choreographer.postFrameCallback(frameCallback);
                            return;
                        }
                        return;
                    }
                }
            }
        }

        public ChoreographerScheduler(Host host) {
            super(host);
        }
    }
}
