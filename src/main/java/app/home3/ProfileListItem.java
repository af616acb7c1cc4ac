/*
 * Holds the data for one profile list row as a plain mutable record. The adapter reads only the
 * fields that apply to the row's type, and the rest stay null or false.
 */
package app.home3;

import com.bellevik.techcareergrowth.models.TaroUser;

/**
 * One row of the profile list. ProfileListAdapter picks the row layout from type's ordinal, so the
 * order of Type's constants is the order of the adapter's view types 0 to 5.
 */
public final class ProfileListItem {
    /**
     * Final and set only by the constructor, so a row keeps its kind for its whole life. The other
     * fields can be changed after construction.
     */
    public final Type type;
    /** Read by the profile row only. */
    public TaroUser user;
    /** The title of a section header, toggle or settings row. */
    public CharSequence text;
    /** An iconify icon string ("{ion-...}") shown beside a toggle or settings row. */
    public CharSequence icon;
    /** The state a toggle row shows when bound. */
    public boolean checked;

    public enum Type {
        PROFILE,
        SECTION_HEADER,
        AUTO_SAVE_TOGGLE,
        EMAIL_TOGGLE,
        NOTIFICATIONS_TOGGLE,
        SETTINGS
    }

    public ProfileListItem(Type type) {
        this.type = type;
    }
}
