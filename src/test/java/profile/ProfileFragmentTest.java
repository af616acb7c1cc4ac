/*
 * Robolectric tests of the profile tab hosted inside TabHostActivity. Each test uses an in-memory
 * Firestore seeded with user u1 and a freshly cleared UserPrefs. A test builds the activity with
 * start(), clicks rows of the profile RecyclerView, and drains the main looper with idle() so
 * click handlers and Firestore tasks finish. It then checks three places: the prefs, the u1 user
 * document and the rows on screen. setUp has to run before start(), because the header shows the
 * email held in prefs.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.TabHostActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.playlists.MyPlaylistsActivity;
import com.bellevik.techcareergrowth.profile.MyCoursesActivity;
import com.bellevik.techcareergrowth.profile.MyQuestionsActivity;
import com.bellevik.techcareergrowth.profile.deleteaccount.DeleteAccountActivity;
import com.bellevik.techcareergrowth.referrals.ReferralsActivity;
import com.bellevik.techcareergrowth.web.WebActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile tab, hosted as the main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private UserPrefs prefs;

  @Before
  public void setUp() {
    FirebaseFirestore.clearAll();
    // Clears data left by earlier tests and loads a u1 document whose displayName is empty;
    // anEmptyNameIsRefused relies on it still being "" afterwards.
    FirebaseFirestore.loadJsonString("{\"users\": {\"u1\": {\"userId\": \"u1\", \"displayName\": \"\"}}}");
    prefs = UserPrefs.Companion.getInstance(context);
    // commit() writes synchronously, so names and toggle states from an earlier test are gone
    // before the fragment reads them.
    prefs.prefs.edit().clear().commit();
    prefs.setUserId("u1");
    prefs.setEmail("ada@example.org");
  }

  private static void idle() {
    // Runs every message queued on the main looper, which includes posted click work and task
    // listeners; without this the asserts would see state from before those ran.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static RecyclerView list(TabHostActivity activity) {
    RecyclerView list = activity.findViewById(R.id.profile_list);
    // A RecyclerView only has child views once it is measured and laid out; the 6000 px height
    // lets every profile row become a child, so row() can reach the last rows too.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 6000);
    return list;
  }

  /** The row whose title (settings, toggle or header text) is the given string. */
  private static View row(TabHostActivity activity, int text) {
    // Row kinds keep their title in different views, so each child is searched for all three title
    // ids.
    RecyclerView list = list(activity);
    String wanted = activity.getString(text);
    for (int i = 0; i < list.getChildCount(); i++) {
      View child = list.getChildAt(i);
      for (int id : new int[] {R.id.settings_text, R.id.toggle_text, R.id.section_header_text}) {
        TextView title = child.findViewById(id);
        if (title != null && wanted.contentEquals(title.getText())) return child;
      }
    }
    // Fails the test with the missing text instead of returning null, so callers can click the
    // result directly.
    throw new AssertionError("no row " + wanted);
  }

  private static Object userField(String field) {
    // get() gives a pending Task; idle() lets it finish, because getResult() on an incomplete Task
    // throws IllegalStateException.
    Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("users").document("u1").get();
    idle();
    return read.getResult().get(field);
  }

  private static TabHostActivity start() {
    // setup() takes the activity through create, start, resume and visible before the looper is
    // drained.
    TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class, TabHostActivity.of(ProfileFragment.class)).setup().get();
    idle();
    return activity;
  }

  private static AlertDialog openNameEditor(TabHostActivity activity) {
    // The header is always child 0 of the list; clicking its name view opens the editor, which is
    // taken as the latest dialog shown.
    list(activity).getChildAt(0).findViewById(R.id.profile_display_name).performClick();
    idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void theNameEditorSavesTheTrimmedNameToPrefsTheUserDocumentAndTheHeader() {
    TabHostActivity activity = start();
    View header = list(activity).getChildAt(0);
    TextView name = header.findViewById(R.id.profile_display_name);
    // No name yet: the default, in its own colour.
    assertEquals(activity.getString(R.string.default_display_name), name.getText().toString());
    assertEquals(ContextCompat.getColor(activity, R.color.unspecified_taro_user), name.getCurrentTextColor());
    assertEquals("ada@example.org", ((TextView) header.findViewById(R.id.profile_email)).getText().toString());

    AlertDialog dialog = openNameEditor(activity);
    assertTrue(dialog.isShowing());
    ((EditText) dialog.findViewById(R.id.display_name_input)).setText("  Grace Hopper ");
    dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
    idle();

    assertFalse(dialog.isShowing());
    assertEquals("Grace Hopper", prefs.getDisplayName());
    assertEquals("Grace Hopper", userField("displayName"));
    // The header is fetched again from a fresh layout, so the check sees the list as it is after
    // the save.
    name = list(activity).getChildAt(0).findViewById(R.id.profile_display_name);
    assertEquals("Grace Hopper", name.getText().toString());
    assertEquals(ContextCompat.getColor(activity, R.color.white), name.getCurrentTextColor());
  }

  @Test
  public void anEmptyNameIsRefused() {
    // Set before start(), so the editor opens prefilled with "Ada", as the next assert checks.
    prefs.setDisplayName("Ada");
    TabHostActivity activity = start();
    AlertDialog dialog = openNameEditor(activity);
    assertEquals("Ada", ((EditText) dialog.findViewById(R.id.display_name_input)).getText().toString());
    ((EditText) dialog.findViewById(R.id.display_name_input)).setText("   ");
    dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
    idle();

    // A name of spaces only is empty once trimmed, so nothing is saved and a toast is shown.
    assertEquals(activity.getString(R.string.display_name_empty), ShadowToast.getTextOfLatestToast());
    assertEquals("Ada", prefs.getDisplayName());
    // Still the "" loaded in setUp, which proves nothing was written to the document.
    assertEquals("", userField("displayName"));
    assertEquals("Ada", ((TextView) list(activity).getChildAt(0).findViewById(R.id.profile_display_name)).getText().toString());
  }

  @Test
  public void theTogglesKeepTheirStateInPrefsAndTheUserDocument() {
    TabHostActivity activity = start();
    View email = row(activity, R.string.email_toggle);
    Switch emailSwitch = email.findViewById(R.id.toggle);
    // Email is on when prefs hold nothing for it.
    assertTrue(emailSwitch.isChecked());

    // A tap on the row flips the switch.
    email.performClick();
    idle();
    assertFalse(emailSwitch.isChecked());
    // The default passed here is true, so reading false proves that false was stored.
    assertFalse(prefs.prefs.getBoolean(ProfileFragment.KEY_EMAILS, true));
    assertEquals(false, userField("emailsEnabled"));

    // A tap on the switch itself reports the state it flipped to.
    Switch notifications = row(activity, R.string.notifications_toggle).findViewById(R.id.toggle);
    notifications.performClick();
    idle();
    assertFalse(prefs.prefs.getBoolean(ProfileFragment.KEY_NOTIFICATIONS, true));
    assertEquals(false, userField("notificationsEnabled"));

    // Auto-advance starts off, and turns on the players' auto-advance.
    View autoAdvance = row(activity, R.string.auto_advance_toggle);
    assertFalse(((Switch) autoAdvance.findViewById(R.id.toggle)).isChecked());
    autoAdvance.performClick();
    idle();
    // The default passed here is false, so reading true proves the key was written.
    assertTrue(prefs.prefs.getBoolean("VIDEO_AUTO_ADVANCE_ENABLED", false));

    // The tab shows the saved states when it is built again.
    TabHostActivity again = start();
    assertFalse(((Switch) row(again, R.string.email_toggle).findViewById(R.id.toggle)).isChecked());
  }

  private static Intent tap(TabHostActivity activity, int text) {
    row(activity, text).performClick();
    idle();
    // getNextStartedActivity() consumes one started intent per call, so each tap must be followed
    // by exactly one check, in order.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void theSettingsRowsOpenWhatTheyName() {
    TabHostActivity activity = start();
    assertEquals(MyCoursesActivity.class.getName(), tap(activity, R.string.my_courses).getComponent().getClassName());
    assertEquals(MyQuestionsActivity.class.getName(), tap(activity, R.string.my_questions).getComponent().getClassName());
    assertEquals(MyPlaylistsActivity.class.getName(), tap(activity, R.string.my_playlists).getComponent().getClassName());
    assertEquals(ReferralsActivity.class.getName(), tap(activity, R.string.invite_friends).getComponent().getClassName());
    assertEquals(DeleteAccountActivity.class.getName(), tap(activity, R.string.delete_account).getComponent().getClassName());
    Intent terms = tap(activity, R.string.terms_and_conditions);
    assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
    // Terms and privacy both open WebActivity, which gets the page through the "url" extra and its
    // title through "title".
    assertEquals(ProfileFragment.TERMS_URL, terms.getStringExtra("url"));
    assertEquals(activity.getString(R.string.terms_and_conditions), terms.getStringExtra("title"));
    Intent privacy = tap(activity, R.string.privacy_policy);
    assertEquals(ProfileFragment.PRIVACY_URL, privacy.getStringExtra("url"));
  }
}
