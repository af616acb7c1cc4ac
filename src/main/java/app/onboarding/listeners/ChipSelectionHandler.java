/*
 * Serves two unrelated callbacks through one owner reference. A chip-group change copies the
 * chosen chip's label into a search fragment's input, and a task failure restarts sign-in by
 * email. The owner must be a SearchFragment when this is registered as a chip listener, and an
 * OnboardingManager when it is a failure listener, because each callback casts it to that type.
 */
package app.onboarding.listeners;

import app.recyclerview.SearchFragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

import java.util.List;

public final class ChipSelectionHandler implements OnFailureListener, ChipGroup.OnCheckedStateChangeListener {
    // A SearchFragment for chip selection, an OnboardingManager for failures
    public final Object owner;

    public ChipSelectionHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        SearchFragment searchFragment = (SearchFragment) owner;
        // Only the first checked id is used. With nothing checked, the input keeps its previous
        // text.
        if (!checkedIds.isEmpty()) {
            Object checkedId = checkedIds.get(0);
            // The list holds view ids, so the chip is looked up by its id inside the group.
            Chip checkedChip = (Chip) group.findViewById(((Number) checkedId).intValue());
            searchFragment.binding.searchInput.setText(checkedChip.getText());
        }
    }

    @Override
    public final void onFailure(Exception e) {
        OnboardingManager onboardingManager = (OnboardingManager) owner;
        // The exception is ignored, and sign-in starts again with the email stored in the
        // manager's preferences.
        onboardingManager.signInWithEmail(onboardingManager.preferences.getEmail());
    }
}
