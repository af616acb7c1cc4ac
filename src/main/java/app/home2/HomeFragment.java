/*
 * Hosts the home feed screen and serves as the callback target for the feed adapter, UserPrefs and
 * the LessonStore listener. onCreateView inflates the list; onViewCreated registers with
 * UserPrefs, builds the feed with a banner row, a sorter row and twenty loading rows, and starts a
 * background session query. onLessonsUpdated and onAllLoaded post runnables to the UI thread that
 * mark the banner or sorter row loaded. Banner and lesson clicks become activity starts or go to a
 * LessonLauncher; preferencesManager, contentOpener and homeFeedAdapter are set in onViewCreated,
 * and several methods throw if called before that.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.content.LessonLauncher;
import app.course.download.UserPrefs;
import com.bellevik.techcareergrowth.databinding.HomeFeedBinding;
import app.firestore.FirestoreProvider;
import app.learning.LessonStore;
import app.learning.SessionQueryRunnable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.Source;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.HomeBanner;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.bellevik.techcareergrowth.playlists.PlaylistActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class HomeFragment extends Fragment implements HomeFeedAdapter.HomeFeedListener, UserPrefs.LessonListener, LessonStore.LessonsListener {
    /**
     * Set in onCreateView; its recyclerView is the inflated root view itself.
     */
    public HomeFeedBinding binding;
    /**
     * Created in onViewCreated with the host activity; onDestroyView clears its activity field.
     */
    public LessonLauncher contentOpener;
    public HomeFeedAdapter homeFeedAdapter;
    public UserPrefs preferencesManager;

    @Override
    public final void onBannerClick(HomeBanner homeBanner) {
        Intent intent;
        // Only view_playlist and open_url break out of the switch to reach startActivity below;
        // view_lesson and view_question go through the LessonLauncher, view_lessons starts its own
        // activity, and any other type does nothing.
        String type = homeBanner.getType();
        switch (type.hashCode()) {
            case -636771796:
                if (type.equals("view_playlist")) {
                    intent = new Intent(requireActivity(), PlaylistActivity.class);
                    intent.putExtra("id", homeBanner.getPlaylistId());
                    break;
                } else {
                    return;
                }
            case -504306182:
                if (type.equals("open_url")) {
                    // If no installed app can handle the parsed URL, startActivity throws
                    // ActivityNotFoundException.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(homeBanner.getUrl()));
                    break;
                } else {
                    return;
                }
            case -71951342:
                if (type.equals("view_lesson")) {
                    // The lesson is looked up in LessonStore and launched with no queue of
                    // following lessons.
                    Lesson lesson = LessonStore.getLesson(homeBanner.getLessonId());
                    LessonLauncher lessonLauncher = this.contentOpener;
                    if (lessonLauncher != null) {
                        lessonLauncher.launchLesson(lesson, null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("contentOpener");
                        throw null;
                    }
                } else {
                    return;
                }
            case 612850752:
                if (type.equals("view_question")) {
                    Lesson question = LessonStore.getLesson(homeBanner.getQuestionId());
                    LessonLauncher lessonLauncher = this.contentOpener;
                    if (lessonLauncher != null) {
                        lessonLauncher.launchLesson(question, null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("contentOpener");
                        throw null;
                    }
                } else {
                    return;
                }
            case 2064475809:
                if (type.equals("view_lessons")) {
                    Intent tagIntent = new Intent(requireActivity(), LessonTagPageActivity.class);
                    LessonTag tag = LessonStore.getTag(homeBanner.getLessonTag());
                    if (tag.getId().length() != 0) {
                        tagIntent.putExtra("lessonTag", tag);
                        startActivity(tagIntent);
                        return;
                    }
                    // Tag not cached locally, look it up remotely before opening the page
                    Task task = FirestoreProvider.getFirestore().collection("lesson_tags").whereEqualTo("text", homeBanner.getLessonTag()).get(Source.DEFAULT);
                    // The callback reuses the same intent and starts the page only when the query
                    // succeeds with at least one match; a failed query opens nothing, since only a
                    // success listener is added.
                    LessonTagCallback lessonTagCallback = new LessonTagCallback(tagIntent, this);
                    task.addOnSuccessListener(new SuccessCallbackAdapter(lessonTagCallback));
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
        // Reached only from the view_playlist and open_url branches.
        startActivity(intent);
    }

    @Override
    public final void onLessonChanged(Lesson lesson) {
        // Every row whose lesson has the changed lesson's Firebase id is updated in place and
        // redrawn, so a lesson shown in several rows updates each one; index counts positions
        // alongside the iterator.
        HomeFeedAdapter adapter = this.homeFeedAdapter;
        if (adapter != null) {
            Iterator<HomeFeedItem> iterator = adapter.items.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                int nextIndex = index + 1;
                HomeFeedItem item = iterator.next();
                if (Intrinsics.areEqual(item.lesson.getFirebaseId(), lesson.getFirebaseId())) {
                    item.lesson.updateChangeableFields(lesson);
                    adapter.notifyItemChanged(index);
                }
                index = nextIndex;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("homeFeedAdapter");
        throw null;
    }

    @Override
    public final void onLessonsUpdated() {
        // isAdded keeps requireActivity from throwing once the fragment has left its activity;
        // runOnUiThread makes the adapter change run on the main thread.
        if (isAdded()) {
            requireActivity().runOnUiThread(new ShowBannersRunnable(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(2131558467, container, false);
        // The layout's root must be the RecyclerView; it serves as both the binding's root and its
        // list, and the cast throws ClassCastException otherwise.
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView;
            this.binding = new HomeFeedBinding(recyclerView, recyclerView);
            return recyclerView;
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final void onAllLoaded() {
        if (isAdded()) {
            requireActivity().runOnUiThread(new ShowFeedRunnable(this));
        }
    }

    @Override
    public final void onDestroyView() {
        // Both fields must already be set in onViewCreated, or this throws. Clearing the launcher's activity
        // keeps it from holding the activity after the view is gone.
        UserPrefs userPrefs = this.preferencesManager;
        if (userPrefs != null) {
            userPrefs.removeListener(this);
            LessonLauncher lessonLauncher = this.contentOpener;
            if (lessonLauncher != null) {
                lessonLauncher.activity = null;
                super.onDestroyView();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("contentOpener");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
        throw null;
    }

    @Override
    public final void openLesson(Lesson lesson, ArrayList<Lesson> lessons) {
        LessonLauncher lessonLauncher = this.contentOpener;
        if (lessonLauncher != null) {
            lessonLauncher.launchLesson(lesson, lessons);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentOpener");
            throw null;
        }
    }

    @Override
    public final void onLessonClicked(Lesson lesson) {
        LessonLauncher lessonLauncher = this.contentOpener;
        if (lessonLauncher != null) {
            lessonLauncher.launchLesson(lesson, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentOpener");
            throw null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // A null instance is caught right after assignment and throws below.
        UserPrefs userPrefs = UserPrefs.Companion.getInstance(context);
        this.preferencesManager = userPrefs;
        if (userPrefs != null) {
            userPrefs.addListener(this);
            FragmentActivity activity = requireActivity();
            this.contentOpener = new LessonLauncher(activity);
            ArrayList<HomeFeedItem> feedItems = new ArrayList<>();
            HomeFeedAdapter adapter = new HomeFeedAdapter();
            adapter.items = feedItems;
            adapter.listener = this;
            adapter.bannerAdapter = null;
            // These two rows must stay at index 0 and 1: ShowBannersRunnable, ShowFeedRunnable and
            // reloadLessonCards address them by those positions.
            feedItems.add(new HomeFeedItem(HomeFeedItem.CardType.HOME_BANNERS, null, 14));
            feedItems.add(new HomeFeedItem(HomeFeedItem.CardType.FEED_SORTER, null, 14));
            // Placeholder cards shown until the feed has loaded
            for (int i = 1; i < 21; i++) {
                // i runs from 1 to 20, adding 20 loading rows for 22 rows in all.
                adapter.items.add(new HomeFeedItem(HomeFeedItem.CardType.LOADING_CARD, null, 14));
            }
            this.homeFeedAdapter = adapter;
            HomeFeedBinding feedBinding = this.binding;
            // binding is set in onCreateView, which must run before this.
            Intrinsics.checkNotNull(feedBinding);
            HomeFeedAdapter feedAdapter = this.homeFeedAdapter;
            if (feedAdapter != null) {
                feedBinding.recyclerView.setAdapter(feedAdapter);
                // The session query runs on its own HandlerThread, off the main thread, which ends
                // once it has run. Its callbacks post back to the UI thread.
                HandlerThread handlerThread = new HandlerThread("Discover Feeds");
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                new Handler(looper).post(new SessionQueryRunnable(this));
                // quitSafely still delivers messages already due, so the query posted just above
                // runs before the looper stops.
                handlerThread.quitSafely();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("homeFeedAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
        throw null;
    }
}
