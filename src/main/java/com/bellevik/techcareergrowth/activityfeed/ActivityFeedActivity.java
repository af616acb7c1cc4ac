/*
 * Wires the feed list, its adapter and a fetcher that is given this activity as its callback.
 * onCreate sets loading and asks for the first page. Every callback clears loading, and onLoadMore
 * starts a fetch only when none is running. Binding an unread row writes isRead to its server
 * document, and a click picks one destination from the item's fields.
 */
package com.bellevik.techcareergrowth.activityfeed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.databinding.ActivityFeedBinding;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.ActivityFeedItem;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;

import java.util.ArrayList;

import app.content.LessonLauncher;
import app.content.OnSuccessAdapter;
import app.course.download.UserPrefs;
import app.deeplink.DeepLinkRouter;
import app.deeplink.LessonTagNameNavigator;
import app.home.TaroEventOpener;
import app.learning.LessonStore;

import kotlin.text.StringsKt;

/**
 * The activity feed the toolbar bell opens: the user's activity items, newest first, 20 a page,
 * the next page loading when its footer row shows. An unread row is marked read once shown, and a
 * tap opens what the item points at.
 */
public final class ActivityFeedActivity extends AppCompatActivity
        implements ActivityFeedAdapter.ActivityFeedListener, ActivityFeedFetcher.ActivityFeedCallback {
    public ActivityFeedBinding binding;
    public ActivityFeedAdapter adapter;
    public ActivityFeedFetcher fetcher;
    public LessonLauncher lessonLauncher;
    /**
     * True while a page is being fetched, so the footer's repeated binds ask for the next page once.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.activity_feed_title);

        lessonLauncher = new LessonLauncher(this);
        adapter = new ActivityFeedAdapter(this);
        binding.activityFeedList.setAdapter(adapter);
        fetcher = new ActivityFeedFetcher(UserPrefs.Companion.getInstance(this), this);
        // Set before the first fetch, so a footer bound while that fetch runs does not request a
        // second page.
        loading = true;
        fetcher.refresh();
    }

    @Override
    public void onItemsRefreshed(ArrayList items, boolean hasMore) {
        loading = false;
        // The first page goes through the same append as later pages, with hasMore passed on
        // unchanged.
        adapter.appendItems(items, hasMore);
    }

    @Override
    public void onMoreItemsLoaded(ArrayList items, boolean hasMore) {
        loading = false;
        adapter.appendItems(items, hasMore);
    }

    @Override
    public void onLoadError() {
        // Cleared on error too, so the next footer bind can try again through onLoadMore.
        loading = false;
        Toast.makeText(this, R.string.activity_feed_load_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadMore() {
        // Example: two footer binds in a row while a page loads call loadNextPage once, because
        // the second sees loading true and does nothing.
        if (!loading) {
            loading = true;
            fetcher.loadNextPage();
        }
    }

    @Override
    public void onItemBound(ActivityFeedItem item) {
        // The row keeps its unread look until the feed is opened again.
        if (!item.isRead && !StringsKt.isBlank(item.getFirebaseId())) {
            // A blank id is skipped, since no document path can be built from it. The write is not
            // awaited: no listener is attached, and the local item is left as it was.
            fetcher.activityItemsCollection.document(item.getFirebaseId()).update("isRead", true);
        }
    }

    /**
     * The first field the item sets wins, in this order: tag, lesson, question, event, url.
     */
    @Override
    public void onItemClicked(ActivityFeedItem item) {
        if (!StringsKt.isBlank(item.getLessonTag())) {
            Intent lessonTagIntent = new Intent(this, LessonTagPageActivity.class);
            LessonTag tag = LessonStore.getTag(item.getLessonTag());
            // A tag from LessonStore with a blank id is resolved by querying lesson_tags for
            // documents whose text equals the tag name. LessonTagNameNavigator receives the
            // prepared intent and this activity.
            if (StringsKt.isBlank(tag.getId())) {
                FirebaseFirestore.getInstance().collection("lesson_tags")
                        .whereEqualTo("text", item.getLessonTag())
                        .get(Source.DEFAULT)
                        .addOnSuccessListener(new LessonTagNameNavigator(lessonTagIntent, this));
            } else {
                // A tag with an id travels as the lessonTag extra, so the tag page starts without
                // a query.
                lessonTagIntent.putExtra("lessonTag", tag);
                startActivity(lessonTagIntent);
            }
        } else if (!StringsKt.isBlank(item.getLessonId())) {
            lessonLauncher.launchLesson(LessonStore.getLesson(item.getLessonId()), null);
        } else if (!StringsKt.isBlank(item.getQuestionId())) {
            // Question ids are looked up in the same lesson store and opened as lessons.
            lessonLauncher.launchLesson(LessonStore.getLesson(item.getQuestionId()), null);
        } else if (!StringsKt.isBlank(item.getEventId())) {
            // The event document is fetched, then handed to TaroEventOpener through
            // OnSuccessAdapter.
            FirebaseFirestore.getInstance().collection("events").document(item.getEventId()).get()
                    .addOnSuccessListener(new OnSuccessAdapter(new TaroEventOpener(this)));
        } else if (!StringsKt.isBlank(item.getUrlDestination())) {
            // Reached only when every earlier field is blank. An item with all five fields blank
            // does nothing on tap.
            DeepLinkRouter.openLink(this, lessonLauncher, item.getUrlDestination());
        }
    }
}
