/*
 * Handles a failed task by choosing a reaction from the id fixed at construction. Id 1 reports a
 * lessons load failure to a listener, and every other id shows a long toast on an activity. The
 * stored object is cast to the type that id implies, so a mismatched pair throws
 * ClassCastException. The event callback does nothing.
 */
package app.media.events;

import android.widget.Toast;

import app.media.util.ListenerRegistry;

import com.google.android.gms.tasks.OnFailureListener;
import com.bellevik.techcareergrowth.courses.curriculum.LessonRefs;
import com.bellevik.techcareergrowth.profile.MyQuestionsActivity;

public final class FailureHandler implements ListenerRegistry.Event, OnFailureListener {
    public final int id;
    public final Object listenerOrActivity;

    public FailureHandler(Object listenerOrActivity, int id) {
        this.id = id;
        this.listenerOrActivity = listenerOrActivity;
    }

    @Override
    public final void invoke(Object listener) {
        // No callback is forwarded for this event.
    }

    @Override
    public final void onFailure(Exception e) {
        switch (this.id) {
            case 1: {
                LessonRefs.LessonsLoadListener listener = (LessonRefs.LessonsLoadListener) this.listenerOrActivity;
                // Report the failure to the listener only once.
                if (!LessonRefs.loadFailed) {
                    // The flag is set before the listener runs. Later failures from any handler
                    // that checks LessonRefs.loadFailed, including ListenerFailureHandler, are
                    // then skipped while it stays set.
                    LessonRefs.loadFailed = true;
                    listener.onLoadFailed();
                }
                return;
            }

            default: {
                MyQuestionsActivity activity = (MyQuestionsActivity) this.listenerOrActivity;
                Toast.makeText(activity, 2131952055, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
