/*
 * Keeps a kind number, an activity and a link. A click with kind 1 puts the link on the clipboard,
 * labelled with the copy_link string, and shows link_copied in a short toast.
 */
package app.events.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bellevik.techcareergrowth.R;

/**
 * Kind 1, the only kind the referrals screen uses, copies the link to the clipboard and says
 * so.
 */
public final class ShareOrCopyListener implements View.OnClickListener {
  public final int kind;
  public final Activity activity;
  public final String link;

  public ShareOrCopyListener(int kind, Activity activity, String link) {
    this.kind = kind;
    this.activity = activity;
    this.link = link;
  }

  @Override
  public final void onClick(View view) {
    // There is no else branch, so any other kind makes the click do nothing.
    if (this.kind == 1) {
      ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.copy_link), link));
      Toast.makeText(activity, R.string.link_copied, Toast.LENGTH_SHORT).show();
    }
  }
}
