/*
 * Pairs a lesson tag with whether the user has picked it. Equality and hashing cover both the tag
 * and the mutable selection flag.
 */
package personalization;

import com.bellevik.techcareergrowth.models.LessonTag;

import java.util.Objects;

public final class TagSelectionItem {
    public final LessonTag tag;
    public boolean isSelected;

    public TagSelectionItem(LessonTag tag) {
        this.tag = tag;
        isSelected = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagSelectionItem)) {
            return false;
        }
        TagSelectionItem other = (TagSelectionItem) o;
        if (!Objects.equals(tag, other.tag)) {
            return false;
        }
        // Because isSelected takes part, toggling an item changes its equals and hashCode results,
        // so an item used as a key in a hash-based collection would no longer be found.
        return isSelected == other.isSelected;
    }

    @Override
    public final int hashCode() {
        // Example: a tag hash of 10 gives 10 * 31 + 1 = 311 when selected and 310 when not.
        int result = tag.hashCode() * 31;
        return result + (isSelected ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "TagSelectionItem(tag=" + tag + ", isSelected=" + isSelected + ")";
    }
}
