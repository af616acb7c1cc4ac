/*
 * Reports a task failure to a lessons load listener. It shares the static LessonRefs.loadFailed
 * flag with FailureHandler's id-1 case, so a failure already reported by either handler is not
 * reported again while the flag stays set. The event callback forwards nothing.
 */
package app.media.events;

import app.media.util.ListenerRegistry;

import com.google.android.gms.tasks.OnFailureListener;
import com.bellevik.techcareergrowth.courses.curriculum.LessonRefs;

public final class ListenerFailureHandler implements ListenerRegistry.Event, OnFailureListener {
    public final Object listener;

    public ListenerFailureHandler(Object listener) {
        this.listener = listener;
    }

    @Override
    public final void invoke(Object listener) {
        // No callback is forwarded for this event.
    }

    @Override
    public final void onFailure(Exception e) {
        LessonRefs.LessonsLoadListener listener = (LessonRefs.LessonsLoadListener) this.listener;
        // Report the failure to the listener only once.
        if (!LessonRefs.loadFailed) {
            LessonRefs.loadFailed = true;
            listener.onLoadFailed();
        }
    }
}
