/*
 * Success callback for the featured lessons query. It parses the QuerySnapshot through
 * LessonStore.parseLessons, publishes the list to the shared featuredLessons field, and sorts it
 * with Sorts.DEFAULT. It then calls notifyIfLoaded, the same check the other handlers and the
 * failure listener use.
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
 * Stores the snapshot as featuredLessons and reports once all three lesson lists exist.
 */
public final class FeaturedLessonsHandler extends Lambda implements Function1 {

    public final LessonStore.LessonsListener listener;

    public FeaturedLessonsHandler(LessonStore.LessonsListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object result) {
        QuerySnapshot documents = (QuerySnapshot) result;
        // Throws on a null snapshot before featuredLessons is touched, so the field keeps its
        // previous value.
        Intrinsics.checkNotNullExpressionValue(documents, "documents");
        ArrayList lessons = LessonStore.parseLessons(documents);
        LessonStore.featuredLessons = lessons;
        // Sorts after assignment, in place; featuredLessons is this same list, so it ends up in
        // default order.
        CollectionsKt.sortWith(lessons, Sorts.DEFAULT);
        LessonStore.notifyIfLoaded(this.listener);
        return Unit.INSTANCE;
    }
}
