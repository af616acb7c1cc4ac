/*
 * Routes a link to the screen it names. openLink hands short links to a RedirectResolver on a
 * background thread. It passes app links straight to handleLink and opens anything else with a
 * plain view intent. handleLink picks a route from the URI path. It either launches a lesson
 * directly, starts an activity with the path's id, or runs a Firestore query whose success
 * listener hands the result to a navigator that opens the screen. Failed queries and empty results
 * open nothing.
 */
package app.deeplink;

import com.google.firebase.firestore.Source;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import app.content.LessonLauncher;
import app.firestore.FirestoreProvider;
import kotlin.jvm.internal.Intrinsics;
import app.learning.LessonStore;

import com.google.android.gms.tasks.Task;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.playlists.PlaylistActivity;

import java.util.List;

import kotlin.text.StringsKt;

public final class DeepLinkRouter {
    public static void openLink(Activity activity, LessonLauncher lessonLauncher, String link) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(link, "link");
        // The short-link check must come first, because a link such as "link.app.example/x" also
        // contains "app.example/" and would otherwise skip redirect resolution.
        if (StringsKt.contains(link, "link.app.example", false)) {
            HandlerThread handlerThread = new HandlerThread("Dynamic Link Processor");
            handlerThread.start();
            // Posting to the new thread's looper keeps the redirect work off the caller's thread;
            // a new HandlerThread is started for each short link.
            new Handler(handlerThread.getLooper()).post(new RedirectResolver(activity, lessonLauncher, link));
        } else if (StringsKt.contains(link, "app.example/", false)) {
            handleLink(activity, lessonLauncher, link);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    public static void handleLink(Activity activity, LessonLauncher lessonLauncher, String link) {
        // checkNotNull throws if the URI has no path. Splitting "/lesson/abc" on "/" gives ["",
        // "lesson", "abc"], so the type is at index 1 and the id at index 2, while "/lesson" gives
        // only two segments and falls back to a view intent.
        String path = Uri.parse(link).getPath();
        Intrinsics.checkNotNull(path);
        List<String> segments = StringsKt.split(path, new String[]{"/"}, false, 0);
        if (segments.size() < 3) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return;
        }
        String linkType = segments.get(1);
        switch (linkType) {
            case "question":
                // Question links and lesson links both look up the lesson by id in LessonStore and
                // launch it.
                lessonLauncher.launchLesson(LessonStore.getLesson(segments.get(2)), null);
                break;
            case "event":
                // Events are found by their slug field rather than document id, and only a success
                // listener is attached.
                Task eventTask = FirestoreProvider.getFirestore().collection("events").whereEqualTo("slug", segments.get(2)).get(Source.DEFAULT);
                EventNavigator eventNavigator = new EventNavigator(activity);
                eventTask.addOnSuccessListener(new EventSuccessListener(eventNavigator));
                break;
            case "tag":
                // Tags are fetched by document id, unlike the tagname route, which queries by the
                // tag text.
                Task tagTask = FirestoreProvider.getFirestore().collection("lesson_tags").document(segments.get(2)).get();
                LessonTagNavigator lessonTagNavigator = new LessonTagNavigator(activity);
                tagTask.addOnSuccessListener(new LessonTagSuccessListener(lessonTagNavigator));
                break;
            case "lesson":
                lessonLauncher.launchLesson(LessonStore.getLesson(segments.get(2)), null);
                break;
            // Finds the named tag and puts it under "lessonTag", as the "tag" route puts a LessonTag
            // under the same key.
            case "tagname":
                Intent tagIntent = new Intent(activity, LessonTagPageActivity.class);
                Task tagNameTask = FirestoreProvider.getFirestore().collection("lesson_tags").whereEqualTo("text", segments.get(2)).get(Source.DEFAULT);
                tagNameTask.addOnSuccessListener(new LessonTagNameNavigator(tagIntent, activity));
                break;
            case "playlist":
                // Playlists need no lookup; the raw id segment is passed to PlaylistActivity as
                // the "id" extra.
                Intent playlistIntent = new Intent(activity, PlaylistActivity.class);
                playlistIntent.putExtra("id", segments.get(2));
                activity.startActivity(playlistIntent);
                break;
            default:
                // Unknown route types are opened as a plain view intent for the original link.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                break;
        }
    }
}
