/*
 * Shows a list made of a profile row, section headers, three switch rows and settings rows, all
 * taken from the public items list. Binding fills each holder from items and attaches fresh click
 * listeners that hold this adapter. Those listeners call back through its public listener field
 * when clicked. The switch rows share one layout and differ only in holder class, which picks the
 * pair of listener classes and with them the callback. The holders are inner classes, so each one
 * keeps a reference to the adapter that made it.
 */
package app.home3;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.TaroUser;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import curriculum.CourseClickListener;
import kotlin.NoWhenBranchMatchedException;

import java.util.List;

/**
 * Rows come in six kinds keyed by the ordinal of each item's type, 0 to 5. getItemViewType returns the ordinal
 * as the view type, onCreateViewHolder inflates a holder for that number, and onBindViewHolder casts the holder by the same
 * ordinal. All three must change together, or a cast fails.
 */
public final class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be set before the adapter is queried; getItemCount and every bind read it directly.
     */
    public List<ProfileListItem> items;
    /**
     * Every row click listener calls through this field at click time, so it must be non-null
     * before the first click.
     */
    public ProfileListListener listener;

    /**
     * The three toggle callbacks get the state the switch has after the click, for view types 2, 3
     * and 4 in that order.
     */
    public interface ProfileListListener {
        void onAutoAdvanceToggled(boolean checked);

        void onEmailToggled(boolean checked);

        void onItemClicked(ProfileListItem item);

        void onNotificationsToggled(boolean checked);

        void onProfileClicked();
    }

    /**
     * Used for view type 1; binding sets the title only and adds no click listener.
     */
    public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled only at bind, from the item's text.
         */
        public final TextView titleView;

        /**
         * Looks up section_header_text once. If the layout lacks it, the check throws a
         * NullPointerException naming the lookup.
         */
        public SectionHeaderViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.section_header_text);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.section_header_text)");
            this.titleView = (TextView) findViewById;
        }
    }

    /**
     * Used for view type 2. iconView holds the toggle_icon view and receives item.icon as
     * text.
     */
    public final class AutoAdvanceToggleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bind sets it from item.checked, and both click listeners read it again at click time.
         */
        public final SwitchCompat toggle;
        public final TextView iconView;
        public final TextView titleView;

        /**
         * Same three lookups as the other two switch holders, since all three are created from the
         * list_item_toggle layout.
         */
        public AutoAdvanceToggleViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.toggle);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.toggle)");
            this.toggle = (SwitchCompat) findViewById;
            View findViewById2 = view.findViewById(R.id.toggle_text);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.toggle_text)");
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.toggle_icon);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.toggle_icon)");
            this.iconView = (TextView) findViewById3;
        }
    }

    /**
     * Counts every item: an empty list shows no rows, and a null list throws here.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Maps each ordinal to the same number. For example, an item whose type has ordinal 3 gets
     * view type 3 and so an EmailToggleViewHolder. A null type throws on ordinal().
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        switch (this.items.get(i).type.ordinal()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                // Reached only if the item type gains a seventh constant, so the list then fails
                // here rather than in onCreateViewHolder.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Checks the ordinal in a chain of ifs with no final else, so an ordinal above 5 leaves the
     * holder as it was instead of throwing. Each branch casts the holder to the class
     * onCreateViewHolder made for that ordinal and reads items at i again.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The casts need the item at i to keep the type it had when getItemViewType was asked. A
        // change to items must therefore reach the adapter through a notify call before the next
        // bind.
        int ordinal = this.items.get(i).type.ordinal();
        if (ordinal == 0) {
            ProfileViewHolder profileViewHolder = (ProfileViewHolder) viewHolder;
            final ProfileListItem item = this.items.get(i);
            // The photo loads asynchronously into the image view, so it appears when Coil
            // finishes, after this bind has returned.
            String photoUrl = item.user.getPhotoUrl();
            ImageView imageView = profileViewHolder.photoView;
            // Coil.imageLoader returns the loader shared across the app, not a new one per row.
            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
            builder.data(photoUrl);
            builder.target(imageView);
            imageLoader.enqueue(builder.build());
            TaroUser taroUser = item.user;
            // Both branches set text and color, so a recycled holder never keeps the other
            // branch's color.
            if (kotlin.text.StringsKt.isBlank(taroUser.getDisplayName())) {
                // isBlank is true for empty and whitespace-only names, so a name of two spaces
                // shows default_display_name in the unspecified_taro_user color.
                TextView textView = profileViewHolder.nameView;
                textView.setText(R.string.default_display_name);
                textView.setTextColor(ContextCompat.getColor(profileViewHolder.itemView.getContext(), R.color.unspecified_taro_user));
            } else {
                TextView textView2 = profileViewHolder.nameView;
                textView2.setText(taroUser.getDisplayName());
                textView2.setTextColor(ContextCompat.getColor(profileViewHolder.itemView.getContext(), R.color.white));
            }
            // In this row only the name view gets a listener; the photo and email views get none
            // here. The listener is rebuilt on each bind with this adapter and the number 2.
            profileViewHolder.nameView.setOnClickListener(new CourseClickListener(this, 2));
            profileViewHolder.emailView.setText(taroUser.getEmail());
        } else if (ordinal == 1) {
            ((SectionHeaderViewHolder) viewHolder).titleView.setText(this.items.get(i).text);
        } else if (ordinal == 2) {
            // Listeners are recreated on each bind and capture the holder, not the item; the state
            // they report is read from the switch at click time.
            final AutoAdvanceToggleViewHolder autoAdvanceToggleViewHolder = (AutoAdvanceToggleViewHolder) viewHolder;
            final ProfileListItem item = this.items.get(i);
            // The state is set before the listeners are attached, and setChecked never calls an
            // OnClickListener, so binding reports nothing to listener.
            boolean checked = item.checked;
            SwitchCompat switchCompat = autoAdvanceToggleViewHolder.toggle;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(switchCompat, "checkableView");
            // Every bind sets the state, since a recycled holder still shows the switch state of
            // the row it last held.
            switchCompat.setChecked(checked);
            // Skips the switch animation, so a rebound or recycled row shows its state at once.
            switchCompat.jumpDrawablesToCurrentState();
            autoAdvanceToggleViewHolder.titleView.setText(item.text);
            TextView textView3 = autoAdvanceToggleViewHolder.iconView;
            // The icon is text, not an image, so item.icon goes through setText.
            textView3.setText(item.icon);
            View view = autoAdvanceToggleViewHolder.itemView;
            // getDimensionPixelSize already converts the dimension to whole pixels, so the size is
            // set in COMPLEX_UNIT_PX. A scaled unit such as SP would convert it a second time.
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimensionPixelSize(2131165279));
            // A row tap flips the switch and reports the new state. A click on the switch has
            // already flipped it, so that listener reports the current state.
            view.setOnClickListener(new AutoAdvanceRowClickListener(autoAdvanceToggleViewHolder, this));
            // A tap on the switch is handled by the switch itself and does not reach the row's
            // listener. Setting the listener again replaces the one from any earlier bind of this
            // holder.
            switchCompat.setOnClickListener(new AutoAdvanceSwitchClickListener(autoAdvanceToggleViewHolder, this));
        } else if (ordinal == 3) {
            final EmailToggleViewHolder emailToggleViewHolder = (EmailToggleViewHolder) viewHolder;
            final ProfileListItem item = this.items.get(i);
            boolean checked = item.checked;
            SwitchCompat switchCompat2 = emailToggleViewHolder.toggle;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(switchCompat2, "checkableView");
            switchCompat2.setChecked(checked);
            switchCompat2.jumpDrawablesToCurrentState();
            emailToggleViewHolder.titleView.setText(item.text);
            TextView textView4 = emailToggleViewHolder.iconView;
            textView4.setText(item.icon);
            View view2 = emailToggleViewHolder.itemView;
            // The size comes from home_feed_settings_subtitle_size, in pixels for the same reason
            // as in the type 2 branch.
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, view2.getResources().getDimensionPixelSize(R.dimen.home_feed_settings_subtitle_size));
            // Same wiring as view type 2, reported through onEmailToggled.
            view2.setOnClickListener(new EmailRowClickListener(emailToggleViewHolder, this));
            switchCompat2.setOnClickListener(new EmailSwitchClickListener(emailToggleViewHolder, this));
        } else if (ordinal == 4) {
            final NotificationsToggleViewHolder notificationsToggleViewHolder = (NotificationsToggleViewHolder) viewHolder;
            final ProfileListItem item = this.items.get(i);
            boolean checked = item.checked;
            SwitchCompat switchCompat3 = notificationsToggleViewHolder.toggle;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(switchCompat3, "checkableView");
            switchCompat3.setChecked(checked);
            switchCompat3.jumpDrawablesToCurrentState();
            notificationsToggleViewHolder.titleView.setText(item.text);
            TextView textView5 = notificationsToggleViewHolder.iconView;
            textView5.setText(item.icon);
            View view3 = notificationsToggleViewHolder.itemView;
            textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, view3.getResources().getDimensionPixelSize(R.dimen.home_feed_settings_subtitle_size));
            // Same wiring as view type 2, reported through onNotificationsToggled.
            view3.setOnClickListener(new NotificationsRowClickListener(notificationsToggleViewHolder, this));
            switchCompat3.setOnClickListener(new NotificationsSwitchClickListener(notificationsToggleViewHolder, this));
        } else if (ordinal == 5) {
            // Settings rows have no switch; their only action is the row click set below.
            SettingsViewHolder settingsViewHolder = (SettingsViewHolder) viewHolder;
            final ProfileListItem item = this.items.get(i);
            settingsViewHolder.titleView.setText(item.text);
            settingsViewHolder.iconView.setText(item.icon);
            // The item is captured at bind time; a later change to items reaches this listener
            // only after a rebind.
            settingsViewHolder.itemView.setOnClickListener(new ItemClickListener(this, item));
        }
    }

    /**
     * Receives a view type from getItemViewType, so i stays within 0 to 5 while the item type
     * keeps six constants. Each type inflates its own layout, and the holder class chosen here is
     * the one onBindViewHolder casts to.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        if (i == 0) {
            // attachToRoot is false because RecyclerView adds the view itself; the parent is still
            // passed so the root's layout params apply.
            View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_profile, recyclerView, false);
            // The string is only the exception message, used if inflate returned null.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…lse\n                    )");
            return new ProfileViewHolder(inflate);
        } else if (i == 1) {
            View inflate2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_section_header, recyclerView, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context).inf…lse\n                    )");
            return new SectionHeaderViewHolder(inflate2);
        } else if (i == 2) {
            View inflate3 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_toggle, recyclerView, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate3, "from(parent.context).inf…lse\n                    )");
            return new AutoAdvanceToggleViewHolder(inflate3);
        } else if (i == 3) {
            // Types 2, 3 and 4 share list_item_toggle; only the holder class differs, and with it
            // the callback used.
            View inflate4 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_toggle, recyclerView, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate4, "from(parent.context).inf…lse\n                    )");
            return new EmailToggleViewHolder(inflate4);
        } else if (i == 4) {
            View inflate5 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_toggle, recyclerView, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate5, "from(parent.context).inf…lse\n                    )");
            return new NotificationsToggleViewHolder(inflate5);
        } else if (i == 5) {
            View inflate6 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_settings, recyclerView, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate6, "from(parent.context).inf…lse\n                    )");
            return new SettingsViewHolder(inflate6);
        } else {
            // An unknown view type, such as 6, throws with the message "Unsupported home feed item
            // view type: 6".
            throw new IllegalStateException(("Unsupported home feed item view type: " + i).toString());
        }
    }

    /**
     * Holder for view type 0: photo, display name and email.
     */
    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        /**
         * Equals the view type getItemViewType returns for ordinal 0.
         */
        public static final int profileViewType = 0;
        public final TextView emailView;
        public final ImageView photoView;
        public final TextView nameView;

        /**
         * Looks up profile_image, profile_display_name and profile_email once per holder, so a
         * missing id throws when the holder is created.
         */
        public ProfileViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.profile_image);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.profile_image)");
            this.photoView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.profile_display_name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.profile_display_name)");
            this.nameView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.profile_email);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.profile_email)");
            this.emailView = (TextView) findViewById3;
        }
    }

    /**
     * Used for view type 4; it has the same layout and fields as AutoAdvanceToggleViewHolder.
     */
    public final class NotificationsToggleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bind sets it from item.checked. NotificationsRowClickListener flips it, while
         * NotificationsSwitchClickListener only reads it.
         */
        public final SwitchCompat toggle;
        public final TextView iconView;
        public final TextView titleView;

        /**
         * The lookups match AutoAdvanceToggleViewHolder's, so renaming an id in list_item_toggle
         * affects all three switch holders.
         */
        public NotificationsToggleViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.toggle);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.toggle)");
            this.toggle = (SwitchCompat) findViewById;
            View findViewById2 = view.findViewById(R.id.toggle_text);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.toggle_text)");
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.toggle_icon);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.toggle_icon)");
            this.iconView = (TextView) findViewById3;
        }
    }

    /**
     * Used for view type 3; it has the same layout and fields as AutoAdvanceToggleViewHolder.
     */
    public final class EmailToggleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bind sets it from item.checked. EmailRowClickListener flips it, while
         * EmailSwitchClickListener only reads it.
         */
        public final SwitchCompat toggle;
        public final TextView iconView;
        public final TextView titleView;

        /**
         * The lookups match AutoAdvanceToggleViewHolder's, so renaming an id in list_item_toggle
         * affects all three switch holders.
         */
        public EmailToggleViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.toggle);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.toggle)");
            this.toggle = (SwitchCompat) findViewById;
            View findViewById2 = view.findViewById(R.id.toggle_text);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.toggle_text)");
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.toggle_icon);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.toggle_icon)");
            this.iconView = (TextView) findViewById3;
        }
    }

    /**
     * Used for view type 5; the whole row is clickable.
     */
    public final class SettingsViewHolder extends RecyclerView.ViewHolder {
        public final TextView iconView;
        public final TextView titleView;

        /**
         * Looks up settings_text and settings_icon; list_item_settings must contain both, or
         * creation throws.
         */
        public SettingsViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.settings_text);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.settings_text)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.settings_icon);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.settings_icon)");
            this.iconView = (TextView) findViewById2;
        }
    }
}
