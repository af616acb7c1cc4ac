package app.onboarding.listeners;

import app.recyclerview.SearchFragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * Puts the text of the checked search chip into the search field.
 */
public final class ChipSelectionHandler implements ChipGroup.OnCheckedStateChangeListener {
    // The SearchFragment whose chips these are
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
            // Ids arrive as boxed Numbers and are unboxed to look up the chip view.
            Chip checkedChip = (Chip) group.findViewById(((Number) checkedId).intValue());
            searchFragment.binding.searchInput.setText(checkedChip.getText());
        }
    }
}
