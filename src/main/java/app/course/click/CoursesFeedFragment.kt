/*
 * Shows a course feed in a RecyclerView and picks its source from connectivity. With a Wi-Fi,
 * cellular or Ethernet transport it shows popular courses and registers with LessonStore for
 * updates. Otherwise it shows downloaded courses read from the local database on an IO dispatcher.
 * submitFeedItems puts a sorter item holding the active filter first in the list, and later
 * callbacks read the filter back from there. LessonStore callbacks, sorter choices and returns
 * from the course screens rebuild the feed by posting a CourseFeedUpdater to the UI thread, or by
 * resubmitting placeholders before courses are loaded.
 */
package app.course.click

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bellevik.techcareergrowth.databinding.FragmentCoursesBinding
import app.course.download.getAllCourses
import app.learning.CourseListHandler
import app.learning.LessonStore
import app.loading.LoadingPlaceholderAdapter
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.courses.CourseDetailsActivity
import com.bellevik.techcareergrowth.courses.curriculum.CourseCurriculumActivity
import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.Course.CourseFilter
import com.bellevik.techcareergrowth.models.CourseFeedItem
import com.bellevik.techcareergrowth.models.CourseFeedItem.ItemType
import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoursesFeedFragment
    : Fragment(), LessonStore.CoursesListener, LessonStore.CourseCallback, CourseFeedAdapter.CourseFeedListener {

    // Set by onCoursesLoaded; until then, choosing any filter other than DOWNLOADED only resubmits
    // placeholder rows instead of building the feed.
    private var coursesLoaded: Boolean = false

    // Fixed once in onViewCreated from the transport check, and passed negated into the sorter
    // item by submitFeedItems.
    @JvmField var isOnline: Boolean = false

    private lateinit var binding: FragmentCoursesBinding
    // Assigned in onViewCreated, so any callback that reaches it before then throws on the
    // uninitialized lateinit.
    lateinit var feedAdapter: CourseFeedAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCoursesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = LoadingPlaceholderAdapter()
        feedAdapter = CourseFeedAdapter(CourseFeedAdapter.CourseDiffCallback()).apply {
            this.listener = this@CoursesFeedFragment
        }

        // Created for its constructor's side effects; the instance is not kept
        CoursesDatabaseManager(view.context)

        binding.recyclerView.adapter = feedAdapter

        // Online means the active network has a Wi-Fi, cellular or Ethernet transport; no active
        // network, no capabilities, or any other transport leaves result false and takes the
        // offline path.
        val connectivityManager = view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = false
        val activeNetwork = connectivityManager.activeNetwork
        activeNetwork?.let {
            connectivityManager.getNetworkCapabilities(it)?.let {
                result = when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            }
        }

        isOnline = result
        if (isOnline) {
            // Online path: show POPULAR placeholders and wait for LessonStore to call back;
            // onDestroy removes this listener again.
            submitFeedItems(CourseFilter.POPULAR)
            LessonStore.addCoursesListener(this)
        } else {
            // Offline path: show DOWNLOADED placeholders, then fill them from the local database
            // through CourseListHandler, which is given this fragment as its callback.
            submitFeedItems(CourseFilter.DOWNLOADED)
            try {
                val databaseManager = CoursesDatabaseManager(view.context)
                val courses = ArrayList<Course>()
                val loadContinuation = CourseListHandler(courses, this)
                // The database read runs on an IO dispatcher, off the main thread. It ends with the
                // fragment, and a failure in it shows the load error too.
                lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO) { databaseManager.getAllCourses { loadContinuation.invoke(it) } }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that ending the lifecycle scope stops the
                        // coroutine instead of showing an error.
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                        showLoadError()
                    }
                }
            } catch (e: Exception) {
                // Catches failures while building the database manager or launching the coroutine,
                // before any read has run.
                e.printStackTrace()
                showLoadError()
            }
        }
    }

    // Replaces the feed with a sorter item for the filter followed by placeholder rows; the sorter
    // must stay first because the callbacks read the active filter with currentList.first().
    private fun submitFeedItems(filter: CourseFilter?) {
        val newFeedItems = mutableListOf<CourseFeedItem>()

        val sorterFeedItem = CourseFeedItem(
            ItemType.COURSE_FEED_SORTER_ITEM,
            filter,
            null,
            !isOnline
        )
        newFeedItems.add(sorterFeedItem)

        // 1 until 21 covers 1 through 20, so twenty loading rows follow the sorter.
        for (i in 1 until 21) {
            val loadingFeedItem = CourseFeedItem(
                ItemType.LOADING_COURSE_ITEM
            )
            newFeedItems.add(loadingFeedItem)
        }

        feedAdapter.submitList(newFeedItems)
    }

    override fun onCoursesUnavailable() {
        Toast.makeText(requireContext(), R.string.profile_courses_load_error, Toast.LENGTH_LONG).show()
    }

    // Rebuilds the feed for the filter the sorter item holds: DOWNLOADED shows the whole
    // courseList, any other filter its status subset, with a null subset becoming an empty list.
    override fun onCoursesLoaded() {
        coursesLoaded = true
        val currentFilterType = (feedAdapter.currentList.first() as CourseFeedItem).filter
        val coursesToBuffer = if (currentFilterType == CourseFilter.DOWNLOADED) {
            LessonStore.courseList
        } else {
            LessonStore.getCoursesByStatus(currentFilterType) ?: listOf<Course>()
        }

        if (coursesLoaded || (currentFilterType == CourseFilter.DOWNLOADED)) {
            // runOnUiThread keeps the adapter update on the main thread whatever thread calls
            // this; position 0 is passed to the updater.
            requireActivity().runOnUiThread(
                CourseFeedUpdater(
                    currentFilterType,
                    this,
                    0,
                    coursesToBuffer
                )
            )
        } else {
            submitFeedItems(currentFilterType)
        }
    }

    // Always shows the DOWNLOADED filter with the full courseList, whatever filter the sorter held
    // before.
    override fun onCoursesReady() {
        val filter = CourseFilter.DOWNLOADED
        requireActivity().runOnUiThread(
            CourseFeedUpdater(
                filter,
                this,
                0,
                LessonStore.courseList
            )
        )
    }

    // Only result code 24 refreshes the feed, using the same filter choice and fallback as
    // onCoursesLoaded; the request code is not checked.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 24) {
            val currentFilterType = (feedAdapter.currentList.first() as CourseFeedItem).filter
            val coursesToBuffer = if (currentFilterType == CourseFilter.DOWNLOADED) {
                LessonStore.courseList
            } else {
                LessonStore.getCoursesByStatus(currentFilterType) ?: listOf<Course>()
            }

            if (coursesLoaded || (currentFilterType == CourseFilter.DOWNLOADED)) {
                requireActivity().runOnUiThread(
                    CourseFeedUpdater(
                        currentFilterType,
                        this,
                        0,
                        coursesToBuffer
                    )
                )
            } else {
                submitFeedItems(currentFilterType)
            }
        }
    }

    private fun showLoadError() {
        Toast.makeText(requireContext(), R.string.curriculum_load_error, Toast.LENGTH_LONG).show()
    }

    // Undoes the registration made in the online path of onViewCreated.
    override fun onDestroy() {
        LessonStore.courseListeners.remove(this)
        super.onDestroy()
    }

    // FRESH courses, and any course clicked while DOWNLOADED is active, open the details screen
    // with isDownloadedCourse set from that filter check; every other course opens the curriculum
    // screen.
    override fun onCourseClicked(course: Course) {
        val currentFilterType = (feedAdapter.currentList.first() as CourseFeedItem).filter
        val isComingFromDB = currentFilterType == CourseFilter.DOWNLOADED
        if (course.courseFilterType == CourseFilter.FRESH || isComingFromDB) {
            val intent = Intent(requireActivity(), CourseDetailsActivity::class.java)
            intent.putExtra("courseId", course.id)
            intent.putExtra("isDownloadedCourse", isComingFromDB)
            super.startActivityForResult(intent, 1)
        } else {
            val intent = Intent(requireActivity(), CourseCurriculumActivity::class.java)
            intent.putExtra("courseId", course.id)
            super.startActivityForResult(intent, 1)
        }
        // Called right after starting the activity so the new screen slides in from the right and
        // this one out to the left.
        requireActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    // The sorter's position is forwarded to the updater; with courses not yet loaded and a filter
    // such as FRESH, only placeholders appear until onCoursesLoaded rebuilds the feed.
    override fun onSorterSelected(filter: CourseFilter, position: Int) {
        val coursesToBuffer = if (filter == CourseFilter.DOWNLOADED) {
            LessonStore.courseList
        } else {
            LessonStore.getCoursesByStatus(filter) ?: listOf<Course>()
        }

        if (coursesLoaded || (filter == CourseFilter.DOWNLOADED)) {
            requireActivity().runOnUiThread(
                CourseFeedUpdater(
                    filter,
                    this,
                    position,
                    coursesToBuffer
                )
            )
        } else {
            submitFeedItems(filter)
        }
    }
}
