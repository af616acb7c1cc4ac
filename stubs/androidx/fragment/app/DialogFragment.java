// Stand-in for androidx.fragment.app.DialogFragment (androidx.fragment is an AAR with resources, which can't run here): a Fragment shown in the Dialog that onCreateDialog makes; the fragment's view becomes the dialog's content.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Saves nothing across recreation, where the library stores the dialog's state, style, theme,
 * cancelability and whether it shows a dialog.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Dialog mDialog;
    private int mTheme;
    private boolean mCancelable = true, mShowsDialog = true, mDismissed = true, mViewDestroyed;

    public DialogFragment() { }
    public void show(FragmentManager manager, String tag) { mDismissed = false; manager.beginTransaction().add(this, tag).commit(); }
    public void dismiss() { dismissInternal(false); }
    public void dismissAllowingStateLoss() { dismissInternal(true); }

    private void dismissInternal(boolean allowStateLoss) {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction().remove(this);
            if (allowStateLoss) transaction.commitAllowingStateLoss(); else transaction.commit();
        }
    }

    public Dialog getDialog() { return mDialog; }
    /**
     * Always 0 here, since this stub has no setStyle, the call through which the library lets a
     * caller choose the theme.
     */
    public int getTheme() { return mTheme; }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) mDialog.setCancelable(cancelable);
    }

    public boolean isCancelable() { return mCancelable; }
    public Dialog onCreateDialog(Bundle savedInstanceState) { return new Dialog(requireContext(), getTheme()); }
    @Override public void onCancel(DialogInterface dialog) { }
    @Override public void onDismiss(DialogInterface dialog) { if (!mViewDestroyed) dismissInternal(true); }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        if (!mShowsDialog) return inflater;
        if (mDialog == null) mDialog = onCreateDialog(savedInstanceState);
        return inflater.cloneInContext(mDialog.getContext());
    }

    /**
     * With no setShowsDialog here, showing a dialog rests only on being added without a container.
     */
    @Override void performCreate() { mShowsDialog = mContainerId == 0; super.performCreate(); }

    @Override
    void performViewCreated() {
        super.performViewCreated();
        if (mDialog == null) return;
        View view = getView();
        if (view != null) {
            if (view.getParent() != null) throw new IllegalStateException("DialogFragment can not be attached to a container view");
            mDialog.setContentView(view);
        }
        mDialog.setCancelable(mCancelable);
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
    }

    @Override
    void performStart() {
        super.performStart();
        if (mDialog != null) {
            mViewDestroyed = false;
            mDialog.show();
        }
    }

    @Override void performStop() { super.performStop(); if (mDialog != null) mDialog.hide(); }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            mViewDestroyed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            if (!mDismissed) onDismiss(mDialog);
            mDialog = null;
        }
    }
}
