/*
 * Single-document counterpart of TaroEventDocumentOpener that needs only a plain Activity, so any
 * activity can pass it where a one-argument Kotlin function is expected.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens TaroEventActivity with the snapshot's TaroEvent as the "event" extra. This happens only
 * when the snapshot is non-null and exists() returns true; otherwise nothing happens.
 */
public final class TaroEventOpener extends Lambda implements Function1 {
    public final Activity activity;

    public TaroEventOpener(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        // The cast accepts null; a value of any other type throws ClassCastException.
        DocumentSnapshot databaseSnapshot = (DocumentSnapshot) result;
        if (databaseSnapshot != null && databaseSnapshot.exists()) {
            Object eventObject = databaseSnapshot.toObject(TaroEvent.class);
            // For an existing document, this throws only if toObject maps it to null.
            Intrinsics.checkNotNull(eventObject);
            TaroEvent taroEvent = (TaroEvent) eventObject;
            Activity activity = this.activity;
            Intent intent = new Intent(activity, TaroEventActivity.class);
            intent.putExtra("event", taroEvent);
            activity.startActivity(intent);
        }
        // Unit is returned in every case, so a caller cannot tell whether the activity was
        // started.
        return Unit.INSTANCE;
    }
}
