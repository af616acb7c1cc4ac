package com.bellevik.techcareergrowth.activityfeed;

import U4.s_2;
import U4.t_2;

import kotlin.Unit;

import com.bellevik.techcareergrowth.models.ActivityFeedItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles a refresh query result. It maps each document to ActivityFeedItem, keeps the supported
 * types and passes them to onItemsRefreshed.
 */
public final class ActivityFeedRefreshHandler extends Lambda implements Function1 {
    public final ActivityFeedFetcher fetcher;

    public ActivityFeedRefreshHandler(ActivityFeedFetcher fetcher) {
        super(1);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invoke(Object result) {
        t_2 queryResult = (t_2) result;
        ArrayList<ActivityFeedItem> items = new ArrayList<>();
        Iterator<s_2> iterator = queryResult.iterator();
        while (((t_2.a_2) iterator).a.hasNext()) {
            ActivityFeedItem item = (ActivityFeedItem) ((s_2) iterator.next()).c(ActivityFeedItem.class);
            if (ActivityFeedFetcher.supportedTypes.contains(item.getType())) {
                items.add(item);
                // Overwritten for each kept item, so it ends as the last supported item in result
                // order. It stays unchanged if nothing is kept.
                fetcher.lastTimestamp = item.getTimestamp();
            }
        }
        // This compares a count taken from the query result, not the filtered list, with 20. So
        // hasMore can be true even when items is short or empty.
        boolean hasMore = queryResult.b.b.a.size() >= 20;
        fetcher.listener.onItemsRefreshed(items, hasMore);
        return Unit.INSTANCE;
    }
}
