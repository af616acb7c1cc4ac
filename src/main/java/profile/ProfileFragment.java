/*
 * Profile screen whose RecyclerView shows a flat list built once in onViewCreated. The list has
 * the user header at position 0, section headers, three toggles and seven tappable rows. The item
 * objects are also kept in fields, because clicks are matched against them by identity and toggles
 * update them in place. The header and the toggles read from UserPrefs. Toggle changes and a new
 * display name are written there first and then, when a user ID is stored, merged into that user's
 * Firestore document. onStart, showing the tab again and saving a name all rebuild the header item
 * from UserPrefs and rebind position 0.
 */
package profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.home3.DisplayNameDialog;
import app.home3.ProfileListAdapter;
import app.home3.ProfileListItem;
import app.home3.ShowKeyboardTask;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.TaroUser;
import com.bellevik.techcareergrowth.playlists.MyPlaylistsActivity;
import com.bellevik.techcareergrowth.profile.MyCoursesActivity;
import com.bellevik.techcareergrowth.profile.MyQuestionsActivity;
import com.bellevik.techcareergrowth.profile.deleteaccount.DeleteAccountActivity;
import com.bellevik.techcareergrowth.referrals.ReferralsActivity;
import com.bellevik.techcareergrowth.web.WebActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The profile tab: the user's header, the three toggles, and the rows that open the user's
 * lists, referrals, the web pages and account deletion. A tap on the name edits it.
 */
public final class ProfileFragment extends Fragment implements ProfileListAdapter.ProfileListListener, DisplayNameDialog.DisplayNameListener {
  /**
   * Both pages open in WebActivity with the row's own label as the title.
   */
  public static final String TERMS_URL = "https://www.careerapp.example/terms/";
  public static final String PRIVACY_URL = "https://www.careerapp.example/privacy/";
  // Each toggle is kept in the preferences; all but auto-advance, which only the players read, are
  // copied to the user's document under the field.
  public static final String KEY_AUTO_ADVANCE = "VIDEO_AUTO_ADVANCE_ENABLED";
  /**
   * This is the local preference key only. The Firestore copy goes under the field emailsEnabled,
   * written in onEmailToggled.
   */
  public static final String KEY_EMAILS = "KEY_USER_EMAILS_ENABLED";
  /**
   * This is the local preference key only. The Firestore copy goes under the field
   * notificationsEnabled.
   */
  public static final String KEY_NOTIFICATIONS = "KEY_USER_NOTIFICATIONS_ENABLED";

  /**
   * Set in onViewCreated. Every read of the user and every toggle write goes through its prefs.
   */
  public UserPrefs preferencesManager;
  /**
   * Null until onViewCreated, and refreshProfile uses that to tell whether the list exists yet.
   */
  public ProfileListAdapter adapter;
  /**
   * Always the first item in the list, which is why refreshProfile rebinds position 0.
   */
  public ProfileListItem profileItem;
  /**
   * The three toggle items are kept so each toggle callback can update its own item's checked
   * state.
   */
  public ProfileListItem autoAdvanceItem;
  public ProfileListItem emailItem;
  public ProfileListItem notificationsItem;
  /**
   * The seven row items are compared by reference in onItemClicked to choose what to open.
   */
  public ProfileListItem myCoursesItem;
  public ProfileListItem myQuestionsItem;
  public ProfileListItem myPlaylistsItem;
  public ProfileListItem referralsItem;
  public ProfileListItem termsItem;
  public ProfileListItem privacyItem;
  public ProfileListItem deleteAccountItem;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the view to the container itself.
    return inflater.inflate(R.layout.fragment_profile, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Must come before buildItems, which reads prefs through preferencesManager and calls
    // currentUser.
    preferencesManager = UserPrefs.Companion.getInstance(requireContext());
    adapter = new ProfileListAdapter();
    // Built before the adapter is attached, so the first layout already has all 15 items.
    adapter.items = buildItems();
    // The fragment receives toggle changes and clicks through ProfileListListener. The root view
    // of fragment_profile must itself be the RecyclerView, because the next line casts it.
    adapter.listener = this;
    ((RecyclerView) view).setAdapter(adapter);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs after onViewCreated on the first show and again each time the fragment starts, so a
    // name changed elsewhere shows up.
    refreshProfile();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The main screen hides and shows its tabs rather than replacing them.
    if (!hidden) {
      refreshProfile();
    }
  }

  // The name, email or photo may have changed while the tab was away (the user sync, the editor).
  private void refreshProfile() {
    // A call before onViewCreated finds adapter null and does nothing.
    if (adapter != null) {
      // A fresh user object replaces the old one, and only position 0 is rebound, not the whole
      // list.
      profileItem.user = currentUser();
      adapter.notifyItemChanged(0);
    }
  }

  /**
   * Resulting positions: 0 user header, 1 settings header, 2 to 4 toggles, 5 library header, 6 to
   * 8 courses, questions and playlists, 9 account header, 10 referrals, 11 delete account, 12
   * about header, 13 terms, 14 privacy.
   */
  private List<ProfileListItem> buildItems() {
    SharedPreferences prefs = preferencesManager.prefs;
    List<ProfileListItem> items = new ArrayList<>();
    profileItem = new ProfileListItem(ProfileListItem.Type.PROFILE);
    profileItem.user = currentUser();
    items.add(profileItem);
    items.add(header(R.string.profile_section_settings));
    // Defaults differ: auto-advance reads false when never stored, while emails and notifications
    // read true.
    autoAdvanceItem = toggle(ProfileListItem.Type.AUTO_SAVE_TOGGLE, R.string.auto_advance_toggle, "{ion-ios-skipforward}", prefs.getBoolean(KEY_AUTO_ADVANCE, false));
    emailItem = toggle(ProfileListItem.Type.EMAIL_TOGGLE, R.string.email_toggle, "{ion-email}", prefs.getBoolean(KEY_EMAILS, true));
    notificationsItem = toggle(ProfileListItem.Type.NOTIFICATIONS_TOGGLE, R.string.notifications_toggle, "{ion-android-notifications}", prefs.getBoolean(KEY_NOTIFICATIONS, true));
    Collections.addAll(items, autoAdvanceItem, emailItem, notificationsItem);
    items.add(header(R.string.profile_section_library));
    myCoursesItem = row(R.string.my_courses, "{ion-ios-book}");
    myQuestionsItem = row(R.string.my_questions, "{ion-help-circled}");
    myPlaylistsItem = row(R.string.my_playlists, "{ion-ios-list}");
    Collections.addAll(items, myCoursesItem, myQuestionsItem, myPlaylistsItem);
    items.add(header(R.string.profile_section_account));
    referralsItem = row(R.string.invite_friends, "{ion-person-add}");
    deleteAccountItem = row(R.string.delete_account, "{ion-trash-a}");
    Collections.addAll(items, referralsItem, deleteAccountItem);
    items.add(header(R.string.profile_section_about));
    termsItem = row(R.string.terms_and_conditions, "{ion-document-text}");
    privacyItem = row(R.string.privacy_policy, "{ion-locked}");
    Collections.addAll(items, termsItem, privacyItem);
    return items;
  }

  /**
   * Builds a new user object from the four stored values on each call, so it reflects the latest
   * UserPrefs without any network read.
   */
  private TaroUser currentUser() {
    TaroUser user = new TaroUser();
    user.setUserId(preferencesManager.getUserId());
    user.setDisplayName(preferencesManager.getDisplayName());
    user.setEmail(preferencesManager.getEmail());
    user.setPhotoUrl(preferencesManager.getPhotoUrl());
    return user;
  }

  /**
   * Section headers carry text only, with no icon, and no branch in onItemClicked matches them.
   */
  private ProfileListItem header(int text) {
    ProfileListItem item = new ProfileListItem(ProfileListItem.Type.SECTION_HEADER);
    item.text = getString(text);
    return item;
  }

  private ProfileListItem toggle(ProfileListItem.Type type, int text, String icon, boolean checked) {
    ProfileListItem item = new ProfileListItem(type);
    item.text = getString(text);
    item.icon = icon;
    item.checked = checked;
    return item;
  }

  /**
   * Rows get type SETTINGS and leave checked unset.
   */
  private ProfileListItem row(int text, String icon) {
    ProfileListItem item = new ProfileListItem(ProfileListItem.Type.SETTINGS);
    item.text = getString(text);
    item.icon = icon;
    return item;
  }

  @Override
  public void onAutoAdvanceToggled(boolean checked) {
    // Auto-advance is stored only locally, with no Firestore write.
    storeToggle(autoAdvanceItem, KEY_AUTO_ADVANCE, checked);
  }

  @Override
  public void onEmailToggled(boolean checked) {
    saveToggle(emailItem, KEY_EMAILS, "emailsEnabled", checked);
  }

  @Override
  public void onNotificationsToggled(boolean checked) {
    saveToggle(notificationsItem, KEY_NOTIFICATIONS, "notificationsEnabled", checked);
  }

  /**
   * The local store comes first, so the switch state is kept even when no user ID is stored.
   */
  private void saveToggle(ProfileListItem item, String key, String field, boolean checked) {
    storeToggle(item, key, checked);
    String userId = preferencesManager.getUserId();
    // An empty user ID names no document, so the change then lives only in the preferences.
    if (!userId.isEmpty()) {
      // SetOptions.merge writes only this one field and keeps the rest of the document. For
      // example, turning emails off sends emailsEnabled false.
      FirebaseFirestore.getInstance().collection("users").document(userId)
          .set(Collections.singletonMap(field, checked), SetOptions.merge());
    }
  }

  private void storeToggle(ProfileListItem item, String key, boolean checked) {
    // item.checked is kept in step with the stored value, so the list model and the preferences
    // agree.
    item.checked = checked;
    // apply updates the in-memory preferences at once and writes to disk in the background, so a
    // read right after already sees the new value.
    preferencesManager.prefs.edit().putBoolean(key, checked).apply();
  }

  @Override
  public void onItemClicked(ProfileListItem item) {
    // Matched by reference against the fields set in buildItems. Headers, toggles and the profile
    // item match no branch and do nothing here.
    if (item == myCoursesItem) {
      open(new Intent(requireActivity(), MyCoursesActivity.class));
    } else if (item == myQuestionsItem) {
      open(new Intent(requireActivity(), MyQuestionsActivity.class));
    } else if (item == myPlaylistsItem) {
      open(new Intent(requireActivity(), MyPlaylistsActivity.class));
    } else if (item == referralsItem) {
      open(new Intent(requireActivity(), ReferralsActivity.class));
    } else if (item == deleteAccountItem) {
      open(new Intent(requireActivity(), DeleteAccountActivity.class));
    } else if (item == termsItem) {
      // The row's own label becomes the page title, so the title follows the app's current
      // language.
      openWebPage(item.text.toString(), TERMS_URL);
    } else if (item == privacyItem) {
      openWebPage(item.text.toString(), PRIVACY_URL);
    }
  }

  private void openWebPage(String title, String url) {
    Intent intent = new Intent(requireActivity(), WebActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    startActivity(intent);
  }

  private void open(Intent intent) {
    startActivity(intent);
    // Only activities opened through open get the slide pair. Web pages opened through openWebPage
    // get the default transition.
    requireActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }

  @Override
  public void onProfileClicked() {
    // A new dialog is made on each tap, with this fragment as its DisplayNameListener, so
    // onDisplayNameSaved receives the result.
    DisplayNameDialog dialog = new DisplayNameDialog(requireContext(), this);
    // Prefilled with the stored name, so saving without edits writes the same name back.
    dialog.nameInput.setText(preferencesManager.getDisplayName());
    dialog.alertDialog.show();
    dialog.nameInput.requestFocus();
    // Posted to the input's message queue, so the task runs after show and requestFocus have been
    // handled.
    dialog.nameInput.post(new ShowKeyboardTask(dialog));
  }

  @Override
  public void onDisplayNameSaved(String name) {
    // The dialog hands over the trimmed text; a blank name would leave the profile without one.
    if (name.isEmpty()) {
      Toast.makeText(requireContext(), R.string.display_name_empty, Toast.LENGTH_LONG).show();
      return;
    }
    // Saved locally first, so refreshProfile, which reads only UserPrefs, shows the new name even
    // when no user ID is stored.
    preferencesManager.setDisplayName(name);
    String userId = preferencesManager.getUserId();
    if (!userId.isEmpty()) {
      // Merges only displayName into the user's document and leaves its other fields as they are.
      FirebaseFirestore.getInstance().collection("users").document(userId)
          .set(Collections.singletonMap("displayName", name), SetOptions.merge());
    }
    refreshProfile();
  }
}
