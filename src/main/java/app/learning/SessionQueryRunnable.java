/*
 * Starts the home data loads when run: one live banner listener ordered by position and three
 * one-shot lesson queries. Each query goes to its own handler on success and to a
 * FailureListenerWithArgs with a distinct code on failure. Every result is reported to the same
 * LessonsListener.
 */
package app.learning;

import app.content.OnSuccessAdapter;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Source;

import curriculum.SuccessCallback;

public final class SessionQueryRunnable implements Runnable {

    public final LessonStore.LessonsListener listener;

    public SessionQueryRunnable(LessonStore.LessonsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The snapshot listener keeps delivering banner updates after run returns, while the get
        // calls below deliver one result each.
        LessonStore.homeBannersCollection.orderBy("position", Query.Direction.ASCENDING)
                .addSnapshotListener(new BannerCallback(listener));
        CollectionReference lessonsCollection = LessonStore.lessonsCollection;
        // Takes the 250 most-viewed lessons, highest view count first.
        Query lessonsQuery = lessonsCollection.orderBy("numViews",
                Query.Direction.DESCENDING).limit(250L);
        lessonsQuery.get(Source.DEFAULT)
                .addOnSuccessListener(new OnSuccessAdapter(new JobSeekingLessonsHandler(listener)))
                .addOnFailureListener(new FailureListenerWithArgs(listener, 1));
        // Loads the lessons tagged as full session recordings and reports failures with code 3;
        // the tag query on the next line reports its failures with code 2.
        lessonsCollection.whereArrayContains("tags", "Full Session Recording").get(Source.DEFAULT).addOnSuccessListener(new ActivitySuccessListener(0, new FeaturedLessonsHandler(listener))).addOnFailureListener(new FailureListenerWithArgs(listener, 3));
        lessonsCollection.whereArrayContains("tags", "Taro Premium Sessions").get(Source.DEFAULT).addOnSuccessListener(new SuccessCallback(0, new PopularLessonsHandler(listener))).addOnFailureListener(new FailureListenerWithArgs(listener, 2));
    }
}
