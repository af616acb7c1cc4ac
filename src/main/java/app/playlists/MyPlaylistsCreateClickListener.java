/*
 * Opens the create-playlist screen from the playlists list screen when its create control is
 * tapped, using an explicit intent with that activity as context.
 */
package app.playlists;

import android.content.Intent;
import android.view.View;

import com.bellevik.techcareergrowth.playlists.CreatePlaylistActivity;
import com.bellevik.techcareergrowth.playlists.MyPlaylistsActivity;


public final class MyPlaylistsCreateClickListener implements View.OnClickListener {
    public final MyPlaylistsActivity activity;

    public MyPlaylistsCreateClickListener(MyPlaylistsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activityClicked(activity);
    }

    private static void activityClicked(MyPlaylistsActivity activity) {
        // The list screen is not finished, so it stays beneath the new screen and is shown again
        // when the user leaves it.
        activity.startActivity(new Intent(activity, CreatePlaylistActivity.class));
    }
}
