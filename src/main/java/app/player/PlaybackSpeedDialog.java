/*
 * Builds an alert dialog that lists eight playback speeds, from 2x down to 0.25x, and marks the
 * speed stored in UserPrefs as selected. A tapped row goes through SpeedClickListener to the
 * adapter, which moves the mark, and then to onSpeedSelected here. That method saves the speed,
 * tells the optional listener and closes the dialog. The constructor only creates the dialog, so
 * callers show it through the dialog field.
 */
package app.player;

import kotlin.Pair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlaybackSpeedDialog implements SpeedAdapter.SpeedListener {
    public final AlertDialog dialog;
    /**
     * Null when bit 2 of the constructor flags is set; a selection is then only saved, not
     * reported.
     */
    public final PlaybackSpeedChangeListener listener;
    public final UserPrefs preferences;
    public final SpeedAdapter adapter;

    public interface PlaybackSpeedChangeListener {
        void onPlaybackSpeedChanged(float speed);
    }

    public PlaybackSpeedDialog(Context context, PlaybackSpeedChangeListener playbackSpeedChangeListener) {
        // Passes flags 0, so the given listener is kept.
        this(context, playbackSpeedChangeListener, 0);
    }

    public PlaybackSpeedDialog(Context context, PlaybackSpeedChangeListener playbackSpeedChangeListener, int flags) {
        UserPrefs userPrefs = UserPrefs.Companion.getInstance(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userPrefs, "preferencesManager");
        playbackSpeedChangeListener = (flags & 2) != 0 ? null : playbackSpeedChangeListener;
        this.listener = playbackSpeedChangeListener;
        this.preferences = userPrefs;
        View dialogView = LayoutInflater.from(context).inflate(2131558502, null);
        View optionsView = dialogView.findViewById(R.id.dialog_options);
        Intrinsics.checkNotNullExpressionValue(optionsView, "dialogView.findViewById(R.id.dialog_options)");
        RecyclerView recyclerView = (RecyclerView) optionsView;
        // Each label is literal except the 1.0 entry, which comes from a string resource; this
        // order is the row order, fastest first.
        List speedOptions = kotlin.collections.ArraysKt.asList(new Pair[]{new Pair("2x", Float.valueOf(2.0f)), new Pair("1.75x", Float.valueOf(1.75f)), new Pair("1.5x", Float.valueOf(1.5f)), new Pair("1.25x", Float.valueOf(1.25f)), new Pair(context.getString(2131952079), Float.valueOf(1.0f)), new Pair("0.75x", Float.valueOf(0.75f)), new Pair("0.5x", Float.valueOf(0.5f)), new Pair("0.25x", Float.valueOf(0.25f))});
        // The current speed comes from the KEY_VIDEO_PLAYBACK_SPEED preference, or 1.0 when unset,
        // and it must equal one of the listed floats exactly for a row to show the mark.
        SpeedAdapter speedAdapter = new SpeedAdapter(speedOptions, this, userPrefs.prefs.getFloat("KEY_VIDEO_PLAYBACK_SPEED", 1.0f));
        this.adapter = speedAdapter;
        recyclerView.setAdapter(speedAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(builder.getContext().getText(2131952189));
        AlertDialog alertDialog = builder.setView(dialogView).create();
        this.dialog = alertDialog;
    }

    @Override
    public void onSpeedSelected(Pair<String, Float> pair) {
        Number second = pair.getSecond();
        float floatValue = second.floatValue();
        UserPrefs userPrefs = this.preferences;
        userPrefs.setVideoPlaybackSpeed(floatValue);
        PlaybackSpeedChangeListener playbackSpeedChangeListener = this.listener;
        // Skipped when the flags dropped the listener or when null was passed.
        if (playbackSpeedChangeListener != null) {
            playbackSpeedChangeListener.onPlaybackSpeedChanged(second.floatValue());
        }
        // Closing here means one tap both applies the speed and ends the dialog.
        this.dialog.dismiss();
    }
}
