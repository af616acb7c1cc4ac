/*
 * Queries the Firestore "activity_items" collection for the user id stored in UserPrefs, 20
 * documents at a time, newest first. refresh loads the first page, and loadNextPage loads the
 * documents whose timestamp is strictly below lastTimestamp. Each successful snapshot goes to a
 * handler that keeps the supported types, moves lastTimestamp to the last item it kept and reports
 * to the callback. Any failure goes to onLoadError. lastTimestamp starts at zero and only the
 * handlers change it, so loadNextPage relies on a page having been handled first.
 */
package com.bellevik.techcareergrowth.activityfeed;

import kotlin.collections.SetsKt;

import java.util.ArrayList;
import java.util.Set;

import app.course.download.UserPrefs;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import app.content.OnSuccessAdapter;

public final class ActivityFeedFetcher {
    /**
     * The handlers pass on only items whose type is in this set and silently drop all other
     * documents.
     */
    public static final Set<String> supportedTypes = SetsKt.setOf(new String[]{"your_question_commented_on",
            "followed_question_commented_on", "admin_notification_sent", "question_activity", "view_event"});
    /**
     * The paging cursor: the timestamp of the last supported item a handler kept, which is the
     * oldest one loaded so far.
     */
    public long lastTimestamp;
    public final UserPrefs preferencesManager;
    public final ActivityFeedCallback listener;
    public final CollectionReference activityItemsCollection;

    public ActivityFeedFetcher(UserPrefs preferencesManager, ActivityFeedCallback listener) {
        this.preferencesManager = preferencesManager;
        this.listener = listener;
        activityItemsCollection = FirebaseFirestore.getInstance().collection("activity_items");
    }

    /**
     * Loads the first page: the user's newest 20 activity items, newest first.
     */
    public final void refresh() {
        activityItemsCollection
                .whereEqualTo("receivingUserId", preferencesManager.getUserId())
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(20)
                .get()
                .addOnSuccessListener(new OnSuccessAdapter(new ActivityFeedRefreshHandler(this)))
                .addOnFailureListener(error -> listener.onLoadError());
    }

    /**
     * Loads the next 20 items, the ones older than lastTimestamp.
     */
    public final void loadNextPage() {
        activityItemsCollection
                .whereEqualTo("receivingUserId", preferencesManager.getUserId())
                .whereLessThan("timestamp", lastTimestamp)
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(20)
                .get()
                .addOnSuccessListener(new OnSuccessAdapter(new ActivityFeedPageHandler(this)))
                .addOnFailureListener(error -> listener.onLoadError());
    }

    /**
     * onItemsRefreshed receives refresh results and onMoreItemsLoaded receives next-page results;
     * both get the kept items and whether a full page came back.
     */
    public interface ActivityFeedCallback {
        void onLoadError();

        void onMoreItemsLoaded(ArrayList items, boolean hasMore);

        void onItemsRefreshed(ArrayList items, boolean hasMore);
    }
}
