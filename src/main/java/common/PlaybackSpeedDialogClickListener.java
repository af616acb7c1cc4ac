/*
 * Stores the fragment and a kind, and on click shows the playback speed dialog the fragment holds.
 */
package common;

import android.view.View;

import app.lesson.player.LessonVideoFragment;

/**
 * The lesson video page's speed button: a click opens the playback speed dialog. The kind is kept
 * as the caller passes it.
 */
public final class PlaybackSpeedDialogClickListener implements View.OnClickListener {

    public final LessonVideoFragment fragment;
    public final int kind;

    public PlaybackSpeedDialogClickListener(LessonVideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The fragment's dialog must already exist when the button is clicked.
        fragment.playbackSpeedDialog.dialog.show();
    }
}
