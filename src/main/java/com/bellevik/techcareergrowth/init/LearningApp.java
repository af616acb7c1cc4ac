/*
 * Runs once per process before any activity starts. It hands LessonStore its preferences object,
 * registers three notification channels by id, and loads the icon fonts that the screens draw
 * from.
 */
package com.bellevik.techcareergrowth.init;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import app.course.download.UserPrefs;
import app.learning.LessonStore;

import com.bellevik.techcareergrowth.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;

/**
 * Start-up work that the screens take as done: the store's preferences, the notification
 * channels that lessons, playback and course downloads post to, and the icon fonts.
 */
public final class LearningApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This is a static field, and setting it in Application.onCreate puts it in place before
        // any screen reads it.
        LessonStore.preferencesManager = UserPrefs.Companion.getInstance(this);
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Notifications must name these ids. Creating a channel that already exists keeps its
        // importance, so each start can run this again.
        manager.createNotificationChannel(new NotificationChannel("new_lessons_channel",
                getString(R.string.channel_new_lessons), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel("video_lesson_playing",
                getString(R.string.channel_lesson_playing), NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel("course_download_updates",
                getString(R.string.channel_course_downloads), NotificationManager.IMPORTANCE_LOW));
        Iconify.with(new MaterialCommunityModule()).with(new IoniconsModule());
    }
}
