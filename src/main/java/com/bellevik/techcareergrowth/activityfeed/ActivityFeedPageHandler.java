/*
 * Handles a successful next-page query by turning each document into an ActivityFeedItem and
 * keeping only the supported types. It stores the last kept item's timestamp in the fetcher as the
 * cursor for the following page. It then reports the kept items to the fetcher's callback through
 * onMoreItemsLoaded.
 */
package com.bellevik.techcareergrowth.activityfeed;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Unit;

import com.bellevik.techcareergrowth.models.ActivityFeedItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityFeedPageHandler extends Lambda implements Function1 {
    public final ActivityFeedFetcher fetcher;

    public ActivityFeedPageHandler(ActivityFeedFetcher fetcher) {
        super(1);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invoke(Object result) {
        QuerySnapshot queryResult = (QuerySnapshot) result;
        ArrayList<ActivityFeedItem> items = new ArrayList<>();
        Iterator<QueryDocumentSnapshot> iterator = queryResult.iterator();
        while (iterator.hasNext()) {
            ActivityFeedItem item = iterator.next().toObject(ActivityFeedItem.class);
            if (ActivityFeedFetcher.supportedTypes.contains(item.getType())) {
                items.add(item);
                // The documents arrive newest first, so after the loop the cursor holds the oldest
                // kept timestamp.
                fetcher.lastTimestamp = item.getTimestamp();
            }
        }
        // The count includes dropped documents. For example, 20 documents with 3 unsupported give
        // 17 items and hasMore true, while fewer than 20 documents mean the query has run out.
        boolean hasMore = queryResult.size() >= 20;
        fetcher.listener.onMoreItemsLoaded(items, hasMore);
        // Function1 must return a value, so it returns Kotlin's Unit.
        return Unit.INSTANCE;
    }
}
