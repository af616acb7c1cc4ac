/*
 * Builds a lesson play queue starting from an index in a list.
 */
package app.coroutines.internal;

import com.bellevik.techcareergrowth.models.Lesson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * The play queue for a lesson picked from a list.
 */
public final class ListUtils {

    /**
     * Up to 20 video lessons from position on, in list order. Other lesson types are skipped, not
     * counted, as in the home feed's queue.
     */
    public static ArrayList<Lesson> fromPosition(int position, List<Lesson> list) {
        // Fails at once if list is null, using Kotlin's own null check.
        Intrinsics.checkNotNullParameter(list, "list");
        ArrayList<Lesson> videos = new ArrayList<>();
        // The loop stops at the end of the list or at the 20th video, so a position past the end
        // gives an empty list.
        for (int i = position; i < list.size() && videos.size() < 20; i++) {
            // areEqual is null-safe, so a lesson with no type is skipped.
            if (Intrinsics.areEqual(list.get(i).getType(), "video")) {
                videos.add(list.get(i));
            }
        }
        return videos;
    }
}
