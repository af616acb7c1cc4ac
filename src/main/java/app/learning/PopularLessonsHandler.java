/*
 * Success callback for the popular lessons query. It parses the QuerySnapshot through
 * LessonStore.parseLessons, publishes the list as the shared popularLessons field, and sorts it in
 * place with Sorts.DEFAULT. It then asks notifyIfLoaded whether all three lists are now present.
 */
package app.learning;

import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.sorting.Sorts;

import java.util.ArrayList;

/**
 * Stores the snapshot as popularLessons and reports once all three lesson lists exist.
 */
public final class PopularLessonsHandler extends Lambda implements Function1 {

    public final LessonStore.LessonsListener listener;

    public PopularLessonsHandler(LessonStore.LessonsListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object result) {
        QuerySnapshot documents = (QuerySnapshot) result;
        // A null snapshot throws here, before popularLessons is replaced, so a failed parse never
        // leaves a half-written field.
        Intrinsics.checkNotNullExpressionValue(documents, "documents");
        ArrayList lessons = LessonStore.parseLessons(documents);
        LessonStore.popularLessons = lessons;
        // Sorted in place, so popularLessons holds the sorted order
        CollectionsKt.sortWith(lessons, Sorts.DEFAULT);
        // May be the last of the three handlers to finish, so it also triggers onAllLoaded.
        LessonStore.notifyIfLoaded(this.listener);
        return Unit.INSTANCE;
    }
}
