/*
 * Holds the Firestore collection of Q&A thread items and the callback contract used while a thread
 * loads, and writes like changes for one thread item. The collection reference is created once,
 * when the class loads, through FirestoreProvider and is shared by every call.
 */
package com.bellevik.techcareergrowth.qanda;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

import app.firestore.FirestoreProvider;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.QandAThreadItem;

import java.util.ArrayList;

public final class QandALikes {
  public static final CollectionReference threadItemsCollection =
      FirestoreProvider.getFirestore().collection("qanda_thread_items");

  public interface ThreadCallback {
    void onCourseLoaded(Course course);
    void onThreadItemsLoaded(ArrayList<QandAThreadRow> items);
    void onThreadsEmpty();
  }

  // Adds the user's like if the (already toggled) list holds it, otherwise removes it.
  public static void toggleLike(QandAThreadItem threadItem, String userId) {
    // The document is looked up by the item's own id, so the item must already exist in the
    // collection for the update to succeed.
    DocumentReference document = threadItemsCollection.document(threadItem.getId());

    if (threadItem.getLikingUserIds().contains(userId)) {
      Object[] values = {userId};
      // arrayUnion and arrayRemove change only this one entry on the server, so likes added by
      // other users are kept and adding the same id twice stores it once.
      document.update("likingUserIds", FieldValue.arrayUnion(values));
    } else {
      Object[] values = {userId};
      document.update("likingUserIds", FieldValue.arrayRemove(values));
    }
  }
}
