// Stand-in for androidx.appcompat.app.AppCompatDialog (appcompat is an AAR with resources, which can't run here): a framework Dialog; the base the Material bottom-sheet stand-ins can build on.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) { super(context); }
    public AppCompatDialog(Context context, int theme) { super(context, theme); }
}
