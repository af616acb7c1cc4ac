package app.learning;

import J1.FailureListenerWithArgs;

import O.OnFailureAdapter;
import O.OnSuccessAdapter;

import V4.SuccessCallback;

import x4.FailureCallback;

public final class SessionQueryRunnable implements Runnable {

    public final LessonStore.LessonsListener listener;

    public SessionQueryRunnable(LessonStore.LessonsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        LessonStore.LessonsListener listener = this.listener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$listener");
        com.google.firebase.firestore.e_2 homeBannersCollection = LessonStore.homeBannersCollection;
        homeBannersCollection.getClass();
        // Banners are requested ordered by position, ascending.
        homeBannersCollection.e(U4.i_2.a("position"), com.google.firebase.firestore.e_2.a_2.ASCENDING)
                .a(new BannerCallback(listener));
        com.google.firebase.firestore.e_2 lessonsCollection = LessonStore.lessonsCollection;
        com.google.firebase.firestore.e_2 lessonsQuery = lessonsCollection.f("numViews",
                com.google.firebase.firestore.e_2.a_2.DESCENDING).d(250L);
        // Four queries start here without waiting on one another. Each passes its results to the
        // same listener through its own handler.
        lessonsQuery.c(U4.x_2.DEFAULT)
                .addOnSuccessListener(new OnSuccessAdapter(new JobSeekingLessonsHandler(listener)))
                .addOnFailureListener(new OnFailureAdapter(listener));
        // This query and the next select lessons whose tags array contains the given string.
        lessonsCollection.i(new com.google.firebase.firestore.b_2.a_2(U4.i_2.a("tags"), W4.o_2.a_2.ARRAY_CONTAINS, "Full Session Recording")).c(U4.x_2.DEFAULT).addOnSuccessListener(new ActivitySuccessListener(0, new LessonsHandler(listener))).addOnFailureListener(new FailureListenerWithArgs(listener, 3));
        lessonsCollection.i(new com.google.firebase.firestore.b_2.a_2(U4.i_2.a("tags"), W4.o_2.a_2.ARRAY_CONTAINS, "Taro Premium Sessions")).c(U4.x_2.DEFAULT).addOnSuccessListener(new SuccessCallback(new SecondaryLessonsHandler(listener))).addOnFailureListener(new FailureCallback(listener));
    }
}
