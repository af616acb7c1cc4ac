package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MarketRateAppListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MarketRateAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking for a handler first avoids the ActivityNotFoundException that startActivity
        // throws when nothing resolves the intent.
        if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.rate_from_store_error, Toast.LENGTH_LONG).show();
        }
    }
}
