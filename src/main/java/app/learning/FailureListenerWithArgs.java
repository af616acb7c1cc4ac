/*
 * Handles a failed lesson query for one of the three home feed lists. It stores an empty list in
 * the matching LessonStore field, then calls notifyIfLoaded, so the listener can still be told
 * once the other lists arrive.
 */
package app.learning;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;

/**
 * A home feed lesson query that fails leaves its list empty, so the feed still completes. kind
 * names the list: 1 sortedLessons, 2 popularLessons, 3 featuredLessons.
 */
public final class FailureListenerWithArgs implements OnFailureListener {

    public final LessonStore.LessonsListener listener;
    public final int kind;

    public FailureListenerWithArgs(LessonStore.LessonsListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (kind) {
            case 1:
                LessonStore.sortedLessons = new ArrayList();
                break;
            case 2:
                LessonStore.popularLessons = new ArrayList();
                break;
            // Any kind other than 1 or 2, not only 3, lands here and empties featuredLessons.
            default:
                LessonStore.featuredLessons = new ArrayList();
                break;
        }
        LessonStore.notifyIfLoaded(listener);
    }
}
