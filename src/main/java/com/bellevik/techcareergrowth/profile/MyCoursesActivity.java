/*
 * Shows the saved courses in a CourseAdapter and opens a course when one is tapped. onCreate sets
 * up the adapter and registers with LessonStore. The store's loaded or unavailable callback then
 * hands a course list, empty on failure, to LoadSavedCoursesTask on the UI thread. finish
 * unregisters the activity from the store.
 */
package com.bellevik.techcareergrowth.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ListAdapter;

import app.home3.LoadSavedCoursesTask;
import app.learning.LessonStore;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.courses.CourseDetailsActivity;
import com.bellevik.techcareergrowth.courses.curriculum.CourseCurriculumActivity;
import com.bellevik.techcareergrowth.databinding.MyCoursesBinding;
import com.bellevik.techcareergrowth.models.Course;

import java.util.ArrayList;

/**
 * The courses the user saved, as the courses tab lists them, or the empty view when there are
 * none. A tap opens the course as the courses tab does.
 */
public final class MyCoursesActivity extends AppCompatActivity implements LessonStore.CoursesListener, CourseAdapter.CourseSelectionListener {
  public MyCoursesBinding binding;
  /**
   * Holds the same CourseAdapter that onCreate attaches to the list.
   */
  public ListAdapter coursesFeedAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = MyCoursesBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.my_courses);
    CourseAdapter adapter = new CourseAdapter(new CourseAdapter.CourseDiffCallback());
    adapter.clickListener = this;
    coursesFeedAdapter = adapter;
    binding.coursesList.setAdapter(adapter);
    // Told at once when the courses are loaded already, else when they arrive.
    LessonStore.addCoursesListener(this);
  }

  @Override
  public void onCoursesLoaded() {
    // The store may call back off the main thread, so the task is posted with runOnUiThread. That
    // call runs it at once if this is already the UI thread.
    runOnUiThread(new LoadSavedCoursesTask(LessonStore.getCoursesByStatus(Course.CourseFilter.SAVED), this));
  }

  @Override
  public void onCoursesUnavailable() {
    // With no courses to read, an empty list goes through the same task, so the screen shows its
    // empty state rather than staying blank.
    runOnUiThread(new LoadSavedCoursesTask(new ArrayList(), this));
  }

  @Override
  public void onCourseSelected(Course course) {
    Intent intent;
    // A course still FRESH opens its details page, and any other status opens its curriculum. The
    // course id is the only extra passed.
    if (course.getCourseFilterType() == Course.CourseFilter.FRESH) {
      intent = new Intent(this, CourseDetailsActivity.class);
    } else {
      intent = new Intent(this, CourseCurriculumActivity.class);
    }
    intent.putExtra("courseId", course.getId());
    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void finish() {
    // Unregistering here stops the store from calling back into an activity that is closing.
    LessonStore.courseListeners.remove(this);
    super.finish();
    overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
  }
}
