/*
 * Tests the "my courses" screen, which lists the course ids saved in UserPrefs. It resolves those
 * ids against courses loaded through CourseTestData. In the first test the courses only arrive
 * after the screen is open, so the list must refill when they load. In the second they load before
 * the screen opens, and with nothing saved the empty view must show.
 */
package com.bellevik.techcareergrowth.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.courses.CourseDetailsActivity;
import com.bellevik.techcareergrowth.courses.CourseTestData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "My courses", opened from the profile tab once the main screen has loaded the courses. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesActivityTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    // Resets the course fixtures before each test, then prepares the course data so that
    // startCourseLoad can deliver it later.
    CourseTestData.INSTANCE.reset(context, null);
    CourseTestData.INSTANCE.load("https://media.example.org");
  }

  private static List<String> rowNames(MyCoursesActivity activity) {
    // Lays out the list at 1080 by 6000 pixels so that every row is attached before the names are
    // read.
    activity.binding.coursesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
    activity.binding.coursesList.layout(0, 0, 1080, 6000);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < activity.binding.coursesList.getChildCount(); i++) {
      names.add(((TextView) activity.binding.coursesList.getChildAt(i).findViewById(R.id.course_name)).getText().toString());
    }
    return names;
  }

  @Test
  public void showsTheSavedCoursesAndATapOpensOne() {
    // c3 is saved before c1. The rows come out as "Interviews" then "Kotlin Basics", and the first
    // row opens c3.
    UserPrefs.Companion.getInstance(context).setSavedCourseIds(List.of("c3", "c1"));
    MyCoursesActivity activity = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
    // The courses arrive after the screen opened.
    CourseTestData.INSTANCE.startCourseLoad();
    // Runs the pending load so that it reaches the screen, which is already open.
    CourseTestData.INSTANCE.idle();

    assertEquals(View.GONE, activity.binding.emptyView.getVisibility());
    assertEquals(List.of("Interviews", "Kotlin Basics"), rowNames(activity));

    activity.binding.coursesList.getChildAt(0).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
    // The course is passed by id under "courseId" rather than as an object.
    assertEquals("c3", next.getStringExtra("courseId"));
  }

  @Test
  public void withNoSavedCourseTheEmptyViewShows() {
    CourseTestData.INSTANCE.startCourseLoad();
    CourseTestData.INSTANCE.idle();
    MyCoursesActivity activity = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
    // The screen is built after the load, so this idle only runs work the screen itself posted.
    CourseTestData.INSTANCE.idle();

    assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
    // No row is attached, so the list read through rowNames is empty.
    assertEquals(List.of(), rowNames(activity));
  }
}
