/*
 * Holds an activity, a lesson launcher and a link so the link can be routed later on whatever
 * thread runs it; run passes all three unchanged to DeepLinkRouter.handleLink.
 */
package app.deeplink;

import android.app.Activity;

import app.content.LessonLauncher;

public final class ContentOpenRunnable implements Runnable {
    public final String link;
    public final Activity activity;
    public final LessonLauncher contentOpener;

    public ContentOpenRunnable(Activity activity, LessonLauncher lessonLauncher, String link) {
        this.link = link;
        this.activity = activity;
        this.contentOpener = lessonLauncher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        LessonLauncher lessonLauncher = this.contentOpener;
        String link = this.link;
        DeepLinkRouter.handleLink(activity, lessonLauncher, link);
    }
}
