// Stand-in for androidx.core.app.ShareCompat (androidx.core is an AAR with resources, which can't run here): IntentBuilder makes the ACTION_SEND intent with the caller's package and activity.
package androidx.core.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public final class ShareCompat {
    public static final String EXTRA_CALLING_PACKAGE = "androidx.core.app.EXTRA_CALLING_PACKAGE";
    public static final String EXTRA_CALLING_ACTIVITY = "androidx.core.app.EXTRA_CALLING_ACTIVITY";
    private static final String EXTRA_CALLING_PACKAGE_INTEROP = "android.support.v4.app.EXTRA_CALLING_PACKAGE";
    private static final String EXTRA_CALLING_ACTIVITY_INTEROP = "android.support.v4.app.EXTRA_CALLING_ACTIVITY";

    private ShareCompat() { }

    /**
     * Offers only type and text, where the library's builder also takes streams, recipients,
     * subject and HTML text and can make a chooser intent.
     */
    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context launchingContext) {
            mIntent = new Intent().setAction(Intent.ACTION_SEND);
            mIntent.putExtra(EXTRA_CALLING_PACKAGE, launchingContext.getPackageName());
            mIntent.putExtra(EXTRA_CALLING_PACKAGE_INTEROP, launchingContext.getPackageName());
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            Context context = launchingContext;
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                ComponentName componentName = ((Activity) context).getComponentName();
                mIntent.putExtra(EXTRA_CALLING_ACTIVITY, componentName);
                mIntent.putExtra(EXTRA_CALLING_ACTIVITY_INTEROP, componentName);
            }
        }

        @Deprecated public static IntentBuilder from(Activity launchingActivity) { return new IntentBuilder(launchingActivity); }
        public IntentBuilder setType(String mimeType) { mIntent.setType(mimeType); return this; }
        public IntentBuilder setText(CharSequence text) { mIntent.putExtra(Intent.EXTRA_TEXT, text); return this; }

        public Intent getIntent() {
            mIntent.removeExtra(Intent.EXTRA_STREAM);
            mIntent.setClipData(null);
            mIntent.setFlags(mIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return mIntent;
        }
    }
}
