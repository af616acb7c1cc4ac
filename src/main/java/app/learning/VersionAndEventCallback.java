/*
 * Serves two Firestore listeners, chosen by kind. Kind 0 treats the target as a Context and the
 * value as a query of events; any other kind treats the target as a VersionDialogHolder and the
 * value as a single minimum-version document. The event path filters the events, stores them in
 * LessonStore and then calls the refresh listener. The version path shows or dismisses the
 * checker's dialog.
 */
package app.learning;

import versioncheck.MinimumRequirementChecker;

import com.bellevik.techcareergrowth.events.EventUtils;

import com.bellevik.techcareergrowth.events.EventFilter;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.home.versioncheck.MinimumVersion;

import app.course.download.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import versioncheck.VersionDialogHolder;

public final class VersionAndEventCallback implements com.google.firebase.firestore.EventListener {

    public final int kind;
    /**
     * Its type must match kind, or the casts below throw ClassCastException.
     */
    public final Object target;

    public VersionAndEventCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEvent(Object value, com.google.firebase.firestore.FirebaseFirestoreException error) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Context context = (Context) target;
                com.google.firebase.firestore.QuerySnapshot queryResult = (com.google.firebase.firestore.QuerySnapshot) value;
                if (error == null && queryResult != null) {
                    List<TaroEvent> items = queryResult.toObjects(TaroEvent.class);
                    // Filtering with EventFilter.ALL runs first, and internal events are removed
                    // afterwards only for users who are not employees.
                    LessonStore.events = EventUtils.filterEvents(EventFilter.ALL, items);
                    UserPrefs preferencesManager = LessonStore.preferencesManager;
                    if (preferencesManager == null) {
                        // LessonStore.preferencesManager must be set before any event snapshot
                        // arrives, or this path throws.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                        throw null;
                    } else if (!preferencesManager.isEmployee()) {
                        // Employees keep internal events, while everyone else gets a new list
                        // without them.
                        List<TaroEvent> events = LessonStore.events;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(events);
                        Iterable<TaroEvent> iterable = events;
                        List<TaroEvent> collection = new ArrayList<>();
                        for (TaroEvent event : iterable) {
                            if (!event.isInternal) {
                                collection.add(event);
                            }
                        }
                        LessonStore.events = collection;
                    }
                    // If no refresh listener is registered, the events are still stored but
                    // nothing is told to refresh.
                    LessonStore.RefreshListener refreshListener = LessonStore.refreshListener;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    // Shown on an error or a null snapshot, in which case LessonStore.events keeps
                    // its previous value.
                    Toast.makeText(context, 2131951796, Toast.LENGTH_LONG).show();
                }
                return;
            default:
                VersionDialogHolder holder = (VersionDialogHolder) target;
                com.google.firebase.firestore.DocumentSnapshot databaseSnapshot = (com.google.firebase.firestore.DocumentSnapshot) value;
                // An error, a missing snapshot or a document that maps to null is ignored without
                // any feedback.
                if (error == null && databaseSnapshot != null) {
                    MinimumVersion minimumVersion = databaseSnapshot.toObject(MinimumVersion.class);
                    if (minimumVersion != null) {
                        int version = minimumVersion.getVersion();
                        MinimumRequirementChecker versionDialog = (MinimumRequirementChecker) holder.checker;
                        // A version above 229 shows the dialog: 230 shows it, while 229 or lower
                        // dismisses it if it is showing. checkNotNull requires the checker's
                        // dialog to exist at this point.
                        if (229 < version) {
                            Dialog dialog = versionDialog.dialog;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(dialog);
                            dialog.show();
                            return;
                        }
                        androidx.appcompat.app.AlertDialog alertDialog = versionDialog.dialog;
                        // If no dialog exists, there is nothing to dismiss.
                        if (alertDialog == null) {
                            return;
                        }
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                }
                return;
        }
    }
}
