/*
 * Callback for an events query: when the query returned any documents, the first is mapped to
 * TaroEvent and opened in TaroEventActivity under the extra key event. Later documents are
 * ignored, and an empty result does nothing.
 */
package app.home;

import android.content.Intent;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;
import com.bellevik.techcareergrowth.home.MainActivity;

import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TaroEventDocumentOpener extends Lambda implements Function1 {
    public final MainActivity activity;

    public TaroEventDocumentOpener(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        // The result must be a non-null QuerySnapshot; null throws at isEmpty().
        QuerySnapshot queryResult = (QuerySnapshot) result;

        if (!queryResult.isEmpty()) {
            // first() follows the query's order, so the caller's ordering or limit decides which
            // event opens.
            Object eventObject = CollectionsKt.first(queryResult).toObject(TaroEvent.class);
            Intrinsics.checkNotNullExpressionValue(eventObject, "documents.first().toObject(TaroEvent::class.java)");
            TaroEvent taroEvent = (TaroEvent) eventObject;

            MainActivity mainActivity = this.activity;
            Intent intent = new Intent(mainActivity, TaroEventActivity.class);

            intent.putExtra("event", taroEvent);

            mainActivity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
