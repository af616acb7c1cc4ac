/*
 * Builds a platform BackEvent through a helper and checks that the compat copy keeps the touch
 * position, progress and edge, and prints them in toString. EDGE_RIGHT appears there as its int
 * value 1.
 */
package app.activitycompat;

import static org.junit.Assert.assertEquals;

import android.window.BackEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackEventCompatTest {
    @Test
    public void copiesTheFourValuesOfAPlatformBackEvent() {
        BackEvent event = BackEventHelper.INSTANCE.createBackEvent(12f, 34f, 0.5f, BackEvent.EDGE_RIGHT);

        BackEventCompat copy = new BackEventCompat(event);

        assertEquals(12f, copy.touchX, 0f);
        assertEquals(34f, copy.touchY, 0f);
        assertEquals(0.5f, copy.progress, 0f);
        assertEquals(BackEvent.EDGE_RIGHT, copy.swipeEdge);
        assertEquals("BackEventCompat{touchX=12.0, touchY=34.0, progress=0.5, swipeEdge=1}", copy.toString());
    }
}
