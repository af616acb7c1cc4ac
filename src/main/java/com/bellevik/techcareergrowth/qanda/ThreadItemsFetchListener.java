/*
 * Handles the result of the Q&A thread items query for one lesson. It maps the documents to
 * QandAThreadItem, builds a flat list of top-level rows with their direct replies attached, and
 * hands that list to the callback. When the lesson has a course upsell, it then starts a second
 * fetch whose result reaches the same callback through CourseFetchListener. An empty result calls
 * onThreadsEmpty instead and logs an error for the lesson.
 */
package com.bellevik.techcareergrowth.qanda;

import android.content.Context;

import app.firestore.FirestoreProvider;
import app.qanda.ui.CourseFetchSuccessListener;
import app.settings.LessonViewTracker;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.QandAThreadItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThreadItemsFetchListener extends Lambda implements Function1 {
  public final Lesson lesson;
  public final QandALikes.ThreadCallback callback;
  public final Context context;

  public ThreadItemsFetchListener(Context context, Lesson lesson, QandALikes.ThreadCallback callback) {
    super(1);
    this.lesson = lesson;
    this.callback = callback;
    this.context = context;
  }

  @Override
  public final Object invoke(Object result) {
    ArrayList items = (ArrayList) ((QuerySnapshot) result).toObjects(QandAThreadItem.class);
    if (!items.isEmpty()) {
      QandAThreadItem firstItem = (QandAThreadItem) items.get(0);
      // The first item in query order takes the lesson's question text and liking ids, overwriting
      // what came from its document.
      firstItem.setTitleText(lesson.getQuestionText());
      firstItem.setLikingUserIds(lesson.getLikingUserIds());

      // Top-level items have no parent thread item id.
      ArrayList topLevelItems = new ArrayList<>();
      // An empty parent id marks a top-level item; these keep their query order as rows.
      for (Object item : items) {
        if (((QandAThreadItem) item).getParentThreadItemId().length() == 0) {
          topLevelItems.add(item);
        }
      }
      ArrayList parentThreadItems = (ArrayList) kotlin.collections.CollectionsKt.toMutableList(topLevelItems);

      // Attaches each item to the top-level item whose id equals its parent id. Only direct
      // children are found, and plus builds a new list each time. Example: A (top), B (parent A),
      // C (parent B) give one row A with replies [B].
      for (QandAThreadItem parentThreadItem : (ArrayList<QandAThreadItem>) parentThreadItems) {
        for (QandAThreadItem item : (ArrayList<QandAThreadItem>) items) {
          if (Objects.equals(parentThreadItem.getId(), item.getParentThreadItemId())) {
            parentThreadItem.setReplies(kotlin.collections.CollectionsKt.plus(parentThreadItem.getReplies(), item));
          }
        }
      }

      ArrayList rows = new ArrayList<>();
      Iterator iterator = parentThreadItems.iterator();
      int index = 0;
      while (iterator.hasNext()) {
        int nextIndex = index + 1;
        QandAThreadItem threadItem = (QandAThreadItem) iterator.next();
        QandAThreadRow.RowType rowType = QandAThreadRow.RowType.QANDA_THREAD_ITEM;
        // Position flags: with three top-level items, row 0 gets (false, true), row 1 (true, true)
        // and row 2 (true, false).
        boolean hasPrevious = index > 0;
        boolean hasNext = index < parentThreadItems.size() - 1;
        rows.add(new QandAThreadRow(rowType, threadItem, null, hasPrevious, hasNext));
        index = nextIndex;
      }
      // Rows are delivered before the course fetch starts, so onThreadItemsLoaded can arrive
      // without any later onCourseLoaded.
      callback.onThreadItemsLoaded(rows);

      // A blank course id means no upsell, and no course request is made.
      if (!kotlin.text.StringsKt.isBlank(lesson.getCourseUpsell().getCourseId())) {
        Task task = FirestoreProvider.getFirestore().collection("courses")
            .document(lesson.getCourseUpsell().getCourseId()).get();
        CourseFetchListener courseFetchListener = new CourseFetchListener(callback);
        task.addOnSuccessListener(new CourseFetchSuccessListener(courseFetchListener));
      }
    } else {
      callback.onThreadsEmpty();
      LessonViewTracker.logError(lesson, "Fetched an empty set of Q&A thread items", context);
    }
    return Unit.INSTANCE;
  }
}
