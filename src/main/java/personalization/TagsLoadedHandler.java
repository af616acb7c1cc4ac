/*
 * Callback that takes a Firestore query result of lesson tags. With no documents it shows a toast.
 * Otherwise it converts each document to a LessonTag and appends a new, unselected
 * TagSelectionItem to the activity's selectedTags list, which the questionnaire later preselects
 * and sorts.
 */
package personalization;

import android.widget.Toast;

import com.google.firebase.firestore.QuerySnapshot;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.bellevik.techcareergrowth.onboarding.personalization.PersonalizationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TagsLoadedHandler extends Lambda<Unit> implements Function1<QuerySnapshot, Unit> {
    public final PersonalizationActivity activity;

    public TagsLoadedHandler(PersonalizationActivity activity) {
        // super(1) gives the Kotlin lambda base its arity of one parameter.
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(QuerySnapshot result) {
        if (result.isEmpty()) {
            Toast.makeText(activity, 2131951921, Toast.LENGTH_LONG).show();
        } else {
            // Items keep the query's order; NextClickListener sorts them later.
            for (LessonTag tag : result.toObjects(LessonTag.class)) {
                activity.selectedTags.add(new TagSelectionItem(tag));
            }
        }
        return Unit.INSTANCE;
    }
}
