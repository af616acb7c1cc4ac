// Stand-in for androidx.appcompat.app.AppCompatDialogFragment (appcompat is an AAR with resources, which can't run here): a DialogFragment whose dialog is an AppCompatDialog; the base of the Material BottomSheetDialogFragment.
package androidx.appcompat.app;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
    public AppCompatDialogFragment() { }
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) { return new AppCompatDialog(requireContext(), getTheme()); }
}
