/*
 * Hosts one lesson at a time and keeps the current lesson and the list in fields. moveToNextLesson
 * changes the lesson field, then resets the title and asks the switcher for the watch page again.
 * Sharing builds its link from whichever lesson is current at that moment.
 */
package com.bellevik.techcareergrowth.learning;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;

import app.player.PlayerFragmentSwitcher;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;

import java.util.ArrayList;

/**
 * The lesson screen: shows one video lesson's page (LessonVideoFragment). It is started with the
 * lesson under "lesson" and, when the lesson was opened from a list, the list from that lesson on
 * under "lessonList", which the next-lesson button and auto-advance walk through.
 */
public final class LessonActivity extends AppCompatActivity {
    public Lesson lesson;
    /** The lessons opened together with this one, or null when it was opened alone. */
    public ArrayList<Lesson> playlist;
    public PlayerFragmentSwitcher fragmentSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        // The "lesson" extra must be present, because its name is read two lines on.
        lesson = IntentCompat.getParcelableExtra(getIntent(), "lesson", Lesson.class);
        // This is null when the caller passed no list, and moveToNextLesson then does nothing.
        playlist = getIntent().getParcelableArrayListExtra("lessonList");
        setTitle(lesson.getName());
        fragmentSwitcher = new PlayerFragmentSwitcher(getSupportFragmentManager());
        fragmentSwitcher.showWatchContent();
    }

    public final Lesson getCurrentLesson() {
        return lesson;
    }

    /**
     * Replaces the page with the one of the lesson after the current one in the list; the last
     * lesson, or one opened alone, stays.
     */
    public final void moveToNextLesson() {
        if (playlist == null) {
            return;
        }
        // The loop stops one short of the end, so i + 1 is always valid. With [A, B, C] and B
        // current, i = 1 matches and C becomes current; with C current nothing matches and C
        // stays.
        for (int i = 0; i < playlist.size() - 1; i++) {
            // Lessons are matched by firebaseId, so an equal lesson from another source still
            // counts as the current one.
            if (playlist.get(i).getFirebaseId().equals(lesson.getFirebaseId())) {
                lesson = playlist.get(i + 1);
                setTitle(lesson.getName());
                fragmentSwitcher.showWatchContent();
                return;
            }
        }
    }

    /**
     * Shares the lesson's link through the share sheet, or puts it on the clipboard.
     */
    public final void shareLessonLink(boolean copyToClipboard) {
        // The link is built from the current lesson, so after moving on it names the new lesson.
        String link = "https://www.lessons.example/lesson/" + lesson.getFirebaseId();
        if (copyToClipboard) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(lesson.getName(), link));
            Toast.makeText(this, R.string.link_copied, Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_lesson_text, link));
            // A null title gives the chooser its default heading.
            startActivity(Intent.createChooser(shareIntent, null));
        }
    }
}
