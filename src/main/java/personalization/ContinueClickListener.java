/*
 * Handles the continue tap on the tag selection step. It counts the selected items and, below the
 * minimum, only shows a toast. Otherwise it collects the text of the selected tags from the
 * hosting PersonalizationActivity, saves them to local preferences and to the user's Firestore
 * document, then opens MainActivity and finishes the onboarding activity. When
 * TagSelectionFragment builds it, the counted list and the activity's selectedTags are the same
 * list.
 */
package personalization;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.home.MainActivity;
import com.bellevik.techcareergrowth.onboarding.personalization.PersonalizationActivity;

import java.util.ArrayList;
import java.util.List;

import app.course.download.UserPrefs;

public final class ContinueClickListener implements View.OnClickListener {
    /**
     * Inclusive lower bound: exactly three selected passes, two shows the toast.
     */
    private static final int MIN_SELECTION_COUNT = 3;

    public final List<TagSelectionItem> tagSelectionItems;
    public final TagSelectionFragment fragment;

    public ContinueClickListener(List<TagSelectionItem> tagSelectionItems, TagSelectionFragment fragment) {
        this.tagSelectionItems = tagSelectionItems;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int selectedCount = 0;
        for (TagSelectionItem tagSelectionItem : tagSelectionItems) {
            if (tagSelectionItem.isSelected) {
                selectedCount++;
            }
        }
        if (selectedCount < MIN_SELECTION_COUNT) {
            Toast.makeText(view.getContext(), 2131952081, Toast.LENGTH_LONG).show();
        } else {
            // The cast requires PersonalizationActivity as host, and requireActivity throws if the
            // fragment is detached.
            PersonalizationActivity personalizationActivity = (PersonalizationActivity) fragment.requireActivity();
            // Then we save their tag follows...
            ArrayList<String> tagsToFollow = new ArrayList<>();
            // Only selected items are saved, in the list's current order.
            for (TagSelectionItem tagSelectionItem : personalizationActivity.selectedTags) {
                if (tagSelectionItem.isSelected) {
                    tagsToFollow.add(tagSelectionItem.tag.getText());
                }
            }
            UserPrefs preferencesManager = personalizationActivity.preferencesManager;
            // Preferences are written first. The Firestore update's Task is not observed, so
            // navigation goes ahead whatever the write's outcome.
            preferencesManager.setFollowedLessonTags(tagsToFollow);
            FirebaseFirestore.getInstance().collection("users")
                    .document(preferencesManager.getUserId())
                    .update("followedLessonTags", tagsToFollow);

            // ...and navigate to the home page
            personalizationActivity.startActivity(new Intent(personalizationActivity, MainActivity.class));
            // Runs right after startActivity so these animations replace the default transition.
            // finish then takes onboarding off the back stack, so Back does not return to it.
            personalizationActivity.overridePendingTransition(R.anim.right_in, R.anim.no_move);
            personalizationActivity.finish();
        }
    }
}
