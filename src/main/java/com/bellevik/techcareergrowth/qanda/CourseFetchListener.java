/*
 * Turns the result of a single Firestore document fetch into a Course and passes it to the Q&A
 * thread callback. A null snapshot, or one that maps to no Course, is dropped, and onCourseLoaded
 * is not called.
 */
package com.bellevik.techcareergrowth.qanda;

import com.bellevik.techcareergrowth.models.Course;
import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CourseFetchListener extends Lambda implements Function1 {
  public final QandALikes.ThreadCallback callback;

  @Override
  public final Object invoke(Object result) {
    DocumentSnapshot snapshot = (DocumentSnapshot) result;
    if (snapshot != null) {
      Course course = snapshot.toObject(Course.class);
      if (course != null) {
        callback.onCourseLoaded(course);
      }
    }
    return Unit.INSTANCE;
  }

  public CourseFetchListener(QandALikes.ThreadCallback callback) {
    // Arity 1 matches Function1, since invoke takes exactly one argument.
    super(1);
    this.callback = callback;
  }
}
