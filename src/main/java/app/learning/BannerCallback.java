/*
 * Listens to home banner query snapshots and keeps only the banners whose type is in
 * LessonStore.actionTypes. It publishes them as LessonStore.banners and then tells the lessons
 * listener to refresh.
 */
package app.learning;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.bellevik.techcareergrowth.models.HomeBanner;

import java.util.ArrayList;
import java.util.List;

public final class BannerCallback implements EventListener<QuerySnapshot> {

    public final LessonStore.LessonsListener listener;

    public BannerCallback(LessonStore.LessonsListener lessonsListener) {
        this.listener = lessonsListener;
    }

    @Override
    public final void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
        // A snapshot that has an error or is null is ignored, so the banners keep their previous
        // value and the listener is not called.
        if (error == null && value != null) {
            Iterable<HomeBanner> iterable = value.toObjects(HomeBanner.class);
            ArrayList<HomeBanner> collection = new ArrayList<>();
            for (HomeBanner homeBanner : iterable) {
                if (LessonStore.actionTypes.contains(homeBanner.getType())) {
                    collection.add(homeBanner);
                }
            }
            // The list is replaced before the listener runs, so the listener reads the filtered
            // banners; if nothing matches, it is an empty list rather than null.
            LessonStore.banners = collection;
            listener.onLessonsUpdated();
        }
    }
}
