/*
 * Handles a successful first-page query by mapping each document to an ActivityFeedItem and
 * dropping the types outside supportedTypes. It moves the fetcher's cursor to the last kept item,
 * so loadNextPage continues below it. It then hands the kept items to the callback through
 * onItemsRefreshed.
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

public final class ActivityFeedRefreshHandler extends Lambda implements Function1 {
    public final ActivityFeedFetcher fetcher;

    public ActivityFeedRefreshHandler(ActivityFeedFetcher fetcher) {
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
                // If the page has no supported items, lastTimestamp keeps whatever value it held
                // before this refresh.
                fetcher.lastTimestamp = item.getTimestamp();
            }
        }
        // This is measured on the raw snapshot size, so a full page of 20 sets hasMore even when
        // filtering kept fewer items.
        boolean hasMore = queryResult.size() >= 20;
        fetcher.listener.onItemsRefreshed(items, hasMore);
        return Unit.INSTANCE;
    }
}
