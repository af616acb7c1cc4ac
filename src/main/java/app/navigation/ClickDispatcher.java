/*
 * One listener class serves two kinds of tap, and the kind given to the constructor decides how
 * target and payload are cast in onClick. Kind 0 needs a UserPrefs target and an
 * IntroSlideshowActivity payload; any other kind needs a PlaylistAdapter and a Playlist. A
 * mismatched pair is not caught at construction and only fails with a ClassCastException when
 * clicked.
 */
package app.navigation;

import android.content.Intent;
import android.view.View;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.intro.IntroSlideshowActivity;
import com.bellevik.techcareergrowth.models.Playlist;
import com.bellevik.techcareergrowth.onboarding.OnboardingActivity;
import com.bellevik.techcareergrowth.playlists.PlaylistAdapter;

import kotlin.jvm.internal.Intrinsics;

// Shared click listener: kind 0 leaves the intro slideshow, any other kind forwards a playlist click
public final class ClickDispatcher implements View.OnClickListener {
    public final Object payload;
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        int kind = this.kind;
        if (kind != 0) {
            PlaylistAdapter playlistAdapter = (PlaylistAdapter)target;
            Playlist playlist = (Playlist)payload;
            // A null playlist throws here, naming playlist, instead of reaching the adapter's
            // listener.
            Intrinsics.checkNotNullExpressionValue(playlist, "playlist");
            playlistAdapter.clickListener.onPlaylistClicked(playlist);
            return;
        }
        UserPrefs userPrefs = (UserPrefs)target;
        IntroSlideshowActivity introSlideshowActivity = (IntroSlideshowActivity)payload;
        // apply updates the stored flag in memory at once and writes it to disk in the background.
        userPrefs.prefs.edit().putBoolean("KEY_HAS_SEEN_SLIDESHOW", true).apply();
        Intent intent = new Intent(introSlideshowActivity, OnboardingActivity.class);
        introSlideshowActivity.startActivity(intent);
        introSlideshowActivity.overridePendingTransition(R.anim.right_in, R.anim.no_move);
        // Finishing removes the slideshow from the back stack, so pressing Back in onboarding does
        // not return to it.
        introSlideshowActivity.finish();
    }
}
