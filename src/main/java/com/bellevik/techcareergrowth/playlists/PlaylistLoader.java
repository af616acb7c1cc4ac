/*
 * Holds the shared reference to the playlists collection and builds a playlist's lesson list from
 * lessons LessonStore already holds in memory. No query runs, so the callback fires on the calling
 * thread before loadPlaylistLessons returns.
 */
package com.bellevik.techcareergrowth.playlists;

import app.firestore.FirestoreProvider;
import app.learning.LessonStore;

import com.google.firebase.firestore.CollectionReference;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.Playlist;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Reads playlists and puts their lessons together from the lessons LessonStore holds.
 */
public final class PlaylistLoader {

    /**
     * Created once, when the class is first loaded, and shared by every caller.
     */
    public static final CollectionReference playlistsReference =
            FirestoreProvider.getFirestore().collection("playlists");

    public interface PlaylistLoaderCallback {
        void onPlaylistLessonsLoaded(Playlist playlist);
    }

    /**
     * Fills playlist.lessons with the lessons of its lessonIds, in that order, then hands the
     * playlist to the callback. An id LessonStore does not hold is left out.
     */
    public static void loadPlaylistLessons(Playlist playlist, PlaylistLoaderCallback callback) {
        Intrinsics.checkNotNullParameter(playlist, "playlist");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ArrayList<Lesson> lessons = new ArrayList<>();
        // Every entry of lessonIds is looked up, so an id listed twice gives the lesson twice.
        for (String lessonId : playlist.getLessonIds()) {
            Object lesson = LessonStore.lessonsById.get(lessonId);
            if (lesson != null) {
                lessons.add((Lesson) lesson);
            }
        }
        // The list is replaced, not appended to, so calling this again does not duplicate lessons.
        playlist.setLessons(lessons);
        callback.onPlaylistLessonsLoaded(playlist);
    }
}
