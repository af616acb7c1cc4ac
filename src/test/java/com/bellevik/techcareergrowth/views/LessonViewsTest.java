/*
 * Robolectric tests for two lesson widgets. The radio group is sized to three rows whose labels
 * are then set, and clicks on those rows must leave exactly one checked. The checked row's
 * background comes from the checked resource and every other row's from the plain one. The
 * skeleton view must run its animator only while it is attached to a window, and it cycles its
 * background through light greys.
 */
package com.bellevik.techcareergrowth.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bellevik.techcareergrowth.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonViewsTest {

    @Test
    public void radioGroupKeepsExactlyTheTappedRowChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BetterRadioGroup group = new BetterRadioGroup(activity, null);
        activity.setContentView(group);
        // setSize is called before the buttons list is read, and the rows it yields are both the
        // list entries and the group's three children.
        group.setSize(3);
        group.buttons.get(0).setText("Student");
        group.buttons.get(1).setText("Engineer");
        group.buttons.get(2).setText("Manager");
        assertEquals(3, group.getChildCount());
        assertNull(group.getCheckedButton());

        group.buttons.get(1).performClick();
        assertEquals("Engineer", group.getCheckedButton().getText());
        // Robolectric's drawable shadow records which resource a drawable was created from, so the
        // background swap is checked without comparing pixels.
        assertEquals(R.drawable.radio_row_background_checked,
                shadowOf(group.buttons.get(1).getBackground()).getCreatedFromResId());

        group.buttons.get(2).performClick();
        assertSame(group.buttons.get(2), group.getCheckedButton());
        assertFalse(group.buttons.get(1).radioButton.isChecked());
        assertEquals(R.drawable.radio_row_background,
                shadowOf(group.buttons.get(1).getBackground()).getCreatedFromResId());

        // Tapping the checked row again leaves it checked.
        group.buttons.get(2).performClick();
        assertTrue(group.buttons.get(2).radioButton.isChecked());
    }

    @Test
    public void skeletonShimmersBetweenItsColoursWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SkeletonView skeleton = new SkeletonView(activity, null);

        root.addView(skeleton);
        assertTrue(skeleton.animator.isStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // Only the red channel is read, which stands for the shade because each grey has equal
        // channels; after one 16 ms frame it must lie between 0xE0 and 0xF5.
        int grey = Color.red(((ColorDrawable) skeleton.getBackground()).getColor());
        assertTrue("grey " + grey, grey >= 0xE0 && grey <= 0xF5);

        // Shown again and then taken away: the shimmer stops with it.
        root.removeView(skeleton);
        root.addView(skeleton);
        assertTrue(skeleton.animator.isStarted());
        root.removeView(skeleton);
        assertFalse(skeleton.animator.isStarted());
    }
}
