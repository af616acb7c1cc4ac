// Stand-in for androidx.appcompat.app.AlertDialog (appcompat is an AAR with resources, which can't run here): a framework android.app.AlertDialog, so its title, message, view and buttons are the platform's.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) { super(context); }
    protected AlertDialog(Context context, int themeResId) { super(context, themeResId); }

    /**
     * Keeps only title, message, view, positive and negative buttons and cancelability; the
     * library's Builder also takes list items, a neutral button, an icon and cancel, dismiss and
     * key listeners.
     */
    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        private boolean mCancelable = true;

        public Builder(Context context) { this(context, 0); }
        public Builder(Context context, int themeResId) { mContext = context; mTheme = themeResId; }
        public Context getContext() { return mContext; }
        public Builder setTitle(int titleId) { return setTitle(mContext.getText(titleId)); }
        public Builder setTitle(CharSequence title) { mTitle = title; return this; }
        public Builder setMessage(int messageId) { return setMessage(mContext.getText(messageId)); }
        public Builder setMessage(CharSequence message) { mMessage = message; return this; }
        public Builder setView(View view) { mView = view; return this; }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) { mCancelable = cancelable; return this; }

        public AlertDialog create() {
            // Theme 0 goes to the framework AlertDialog, which resolves it through the platform's
            // android:alertDialogTheme attribute rather than appcompat's alertDialogTheme.
            AlertDialog dialog = new AlertDialog(mContext, mTheme);
            if (mTitle != null) dialog.setTitle(mTitle);
            if (mMessage != null) dialog.setMessage(mMessage);
            if (mView != null) dialog.setView(mView);
            if (mPositiveText != null) dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            if (mNegativeText != null) dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            dialog.setCancelable(mCancelable);
            if (mCancelable) dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
