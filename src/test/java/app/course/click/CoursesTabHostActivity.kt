/*
 * Hosts the courses feed fragment in a bare activity. onCreate makes a FrameLayout with a
 * generated id the whole content view and adds a CoursesFeedFragment into it. Tests then call
 * loadCourses to start CourseTestData's course load.
 */
package app.course.click

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bellevik.techcareergrowth.courses.CourseTestData

/**
 * The courses tab's host for the tests, in place of MainActivity (not in the build): a container
 * the tab fragment is added to, as the bottom navigation adds it, and MainActivity's course query.
 */
class CoursesTabHostActivity : AppCompatActivity() {
    /**
     * Generated once per instance, so tests can find the container by this id.
     */
    val containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = containerId })
        supportFragmentManager.beginTransaction().add(containerId, CoursesFeedFragment()).commit()
    }

    /** What MainActivity asks of the store once the user is known. */
    fun loadCourses() = CourseTestData.startCourseLoad()
}
