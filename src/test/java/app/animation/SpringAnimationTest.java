/*
 * Drives SpringAnimation on a View by advancing the paused main looper in 16 ms frames. It checks
 * the path the value takes, the listeners, and the handler's cleanup at the end.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpringAnimationTest {
    @Test
    public void aSpringRunsThePropertyToItsFinalValueThroughTheFrames() {
        View view = new View(RuntimeEnvironment.getApplication());
        SpringAnimation spring = new SpringAnimation(view, DynamicAnimation.SCALE_X_PROPERTY, 2f);
        int[] ends = {0};
        int[] updates = {0};
        spring.endListeners.add(() -> ends[0]++);
        spring.updateListeners.add(() -> updates[0]++);

        spring.start();
        assertTrue(spring.isRunning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(48));
        float midway = view.getScaleX();
        // After three 16 ms frames the spring has moved. The value may overshoot 2, so the test
        // only checks that it is no longer 1.
        assertTrue("moved off 1 towards and past 2: " + midway, midway != 1f);

        // The loop allows at most 200 frames, or 3.2 seconds, so a spring that never settles fails
        // below instead of looping forever.
        for (int i = 0; i < 200 && spring.isRunning; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }

        assertFalse(spring.isRunning);
        assertEquals(2f, view.getScaleX(), 0f);
        assertEquals(1, ends[0]);
        assertTrue(updates[0] > 3);
        // Once finished, the animation must have removed its frame callback from this thread's
        // handler.
        assertTrue(AnimationHandler.threadInstance.get().animationCallbacks.isEmpty());
    }

    @Test
    public void skipToEndJumpsThereAtTheNextFrame() {
        View view = new View(RuntimeEnvironment.getApplication());
        SpringAnimation spring = new SpringAnimation(view, DynamicAnimation.ALPHA_PROPERTY, 0f);

        spring.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // skipToEnd is called between frames; the next frame sets alpha to the final 0 and stops.
        spring.skipToEnd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));

        assertFalse(spring.isRunning);
        assertEquals(0f, view.getAlpha(), 0f);
    }
}
