/*
 * Kotlin Function1 that receives the QuerySnapshot of the events-by-slug query and opens
 * TaroEventActivity. The first matching document is converted to TaroEvent and passed as the
 * "event" extra. EventSuccessListener calls it from the query task's success callback, and it
 * always returns Unit.
 */
package app.deeplink;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import android.app.Activity;
import android.content.Intent;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.firebase.firestore.QuerySnapshot;

public final class EventNavigator extends Lambda implements Function1 {
    public final Activity activity;

    public EventNavigator(Activity activity) {
        // The 1 passed to Lambda is the function's arity, matching the single query result
        // argument.
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        QuerySnapshot queryResult = (QuerySnapshot) result;
        // An empty result opens nothing; when several events share a slug, only the first document
        // is used.
        if (!queryResult.isEmpty()) {
            Object eventObject = CollectionsKt.first(queryResult).toObject(TaroEvent.class);
            Intrinsics.checkNotNullExpressionValue(eventObject, "documents.first().toObject(TaroEvent::class.java)");
            TaroEvent event = (TaroEvent) eventObject;
            Intent intent = new Intent(this.activity, TaroEventActivity.class);
            intent.putExtra("event", event);
            this.activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
