/*
 * When run, builds the feed list for one filter and hands it to the fragment's adapter: a sorter
 * row first, then either a single no-courses row or one course row for each filtered course.
 */
package app.course.click;


import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseFeedItem;

import java.util.ArrayList;
import java.util.List;

public final class CourseFeedUpdater implements Runnable {
    public final Course.CourseFilter progressStatus;
    public final CoursesFeedFragment fragment;
    public final int scrollPosition;
    public final List filteredCourses;

    public CourseFeedUpdater(Course.CourseFilter progressStatus, CoursesFeedFragment fragment, int scrollPosition, List filteredCourses) {
        this.progressStatus = progressStatus;
        this.fragment = fragment;
        this.scrollPosition = scrollPosition;
        this.filteredCourses = filteredCourses;
    }

    @Override
    public final void run() {
        List feedItems = new ArrayList();
        // The sorter row carries the filter and the scroll offset to restore, and it is marked
        // offline when the fragment is not online, which makes onBindViewHolder move the
        // downloaded chip to the front.
        CourseFeedItem sorterFeedItem = new CourseFeedItem(CourseFeedItem.ItemType.COURSE_FEED_SORTER_ITEM, progressStatus, (Course)null, !fragment.isOnline, scrollPosition);
        feedItems.add(sorterFeedItem);
        if (filteredCourses.isEmpty()) {
            feedItems.add(new CourseFeedItem(CourseFeedItem.ItemType.NO_COURSES_ITEM, progressStatus, (Course)null, false, 0));
        } else {
            for (Course course : (List<Course>) filteredCourses) {
                // Course rows carry no filter, so the diff compares them by course fields. Each
                // row holds the result of getDeepCopy rather than the list's own object.
                CourseFeedItem courseFeedItem = new CourseFeedItem(CourseFeedItem.ItemType.COURSE_ITEM, (Course.CourseFilter)null, course.getDeepCopy(), false, 0);
                feedItems.add(courseFeedItem);
            }
        }

        // submitList diffs this list against the one shown, using the adapter's item callback.
        fragment.feedAdapter.submitList(feedItems);
    }
}
