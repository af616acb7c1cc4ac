/*
 * Callback for a notifications query: a result with at least one document sets
 * MainActivity.hasNotifications and, when the options menu exists, gives the bell item a
 * ringing-bell icon in the guava colour. An empty result changes nothing, so this callback never
 * clears the flag or restores the plain icon.
 */
package app.home;

import android.view.Menu;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.home.MainActivity;

import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotificationBellIconUpdater extends Lambda implements Function1 {
    public final MainActivity activity;

    public NotificationBellIconUpdater(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        QuerySnapshot queryResult = (QuerySnapshot) result;

        if (!queryResult.isEmpty()) {
            MainActivity mainActivity = this.activity;
            mainActivity.hasNotifications = true;

            // menu stays null until the activity has built its options menu; until then only the
            // flag is set here.
            Menu menu = mainActivity.menu;
            if (menu != null) {
                MaterialCommunityIcons bellRingIcon = MaterialCommunityIcons.mdi_bell_ring;

                menu.findItem(R.id.actionbar_item_notifications).setIcon(new IconDrawable(mainActivity, bellRingIcon).colorRes(R.color.guava).actionBarSize());
            }
        }
        return Unit.INSTANCE;
    }
}
