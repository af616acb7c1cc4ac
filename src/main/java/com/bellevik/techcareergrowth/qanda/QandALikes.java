package com.bellevik.techcareergrowth.qanda;

import U4.j;

import app.firestore.FirestoreProvider;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.QandAThreadItem;

import java.util.ArrayList;
import java.util.Arrays;

public final class QandALikes {
  /**
   * Created once when the class loads and shared by every call.
   */
  public static final U4.b_2 threadItemsCollection =
      FirestoreProvider.getFirestore().a("qanda_thread_items");

  public interface ThreadCallback {
    void onCourseLoaded(Course course);
    void onThreadItemsLoaded(ArrayList items);
    void onThreadsEmpty();
  }

  // Removes the user's like if present, otherwise adds it.
  public static void toggleLike(QandAThreadItem threadItem, String userId) {
    com.google.firebase.firestore.a_2 document = threadItemsCollection.l(threadItem.getId());

    // The branch reads the in-memory likingUserIds. This method doesn't change that list, so it
    // must be kept current for the next toggle to go the right way.
    if (threadItem.getLikingUserIds().contains(userId)) {
      Object[] values = {userId};
      document.g(new j.b_2(Arrays.asList(values)), "likingUserIds");
    } else {
      Object[] values = {userId};
      document.g(new j.a_2(Arrays.asList(values)), "likingUserIds");
    }
  }
}
