// Stand-in for androidx.core.app.NotificationCompat (androidx.core is an AAR with resources, which can't run here): the Builder collects the fields and build() makes a real android.app.Notification on the builder's channel.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_LOW = -1;
    public static final int PRIORITY_MIN = -2;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MAX = 2;

    public NotificationCompat() { }

    public static class Builder {
        private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

        final Context mContext;
        final String mChannelId;
        final Notification mNotification = new Notification();
        CharSequence mContentTitle, mContentText;
        PendingIntent mContentIntent;
        int mColor, mPriority;
        Style mStyle;

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        @Deprecated public Builder(Context context) { this(context, null); }
        public Builder setSmallIcon(int icon) { mNotification.icon = icon; return this; }
        public Builder setContentTitle(CharSequence title) { mContentTitle = limitCharSequenceLength(title); return this; }
        public Builder setContentText(CharSequence text) { mContentText = limitCharSequenceLength(text); return this; }
        public Builder setContentIntent(PendingIntent intent) { mContentIntent = intent; return this; }
        public Builder setColor(int argb) { mColor = argb; return this; }
        public Builder setPriority(int pri) { mPriority = pri; return this; }

        public Builder setAutoCancel(boolean autoCancel) {
            if (autoCancel) mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            else mNotification.flags &= ~Notification.FLAG_AUTO_CANCEL;
            return this;
        }

        public Builder setStyle(Style style) {
            if (mStyle != style) {
                mStyle = style;
                if (style != null) style.setBuilder(this);
            }
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(mContext, mChannelId) : new Notification.Builder(mContext);
            // Only icon, time, title, text, content intent, color, priority and auto-cancel reach
            // the platform builder; the library's builder also carries sound, vibration, ongoing,
            // actions and other fields that this stub does not keep.
            builder.setSmallIcon(mNotification.icon).setWhen(mNotification.when).setContentTitle(mContentTitle).setContentText(mContentText)
                    .setContentIntent(mContentIntent).setColor(mColor).setPriority(mPriority)
                    .setAutoCancel((mNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            if (mStyle != null) mStyle.apply(builder);
            return builder.build();
        }

        protected static CharSequence limitCharSequenceLength(CharSequence cs) {
            if (cs == null) return null;
            return cs.length() > MAX_CHARSEQUENCE_LENGTH ? cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : cs;
        }
    }

    public abstract static class Style {
        protected Builder mBuilder;

        public void setBuilder(Builder builder) {
            if (mBuilder != builder) {
                mBuilder = builder;
                if (builder != null) builder.setStyle(this);
            }
        }

        abstract void apply(Notification.Builder builder);
    }

    public static class BigTextStyle extends Style {
        private CharSequence mBigText;

        public BigTextStyle() { }
        public BigTextStyle(Builder builder) { setBuilder(builder); }
        public BigTextStyle bigText(CharSequence cs) { mBigText = Builder.limitCharSequenceLength(cs); return this; }
        /**
         * Sets only the big text, where the library also applies the style's big content title and
         * summary text.
         */
        @Override void apply(Notification.Builder builder) { new Notification.BigTextStyle(builder).bigText(mBigText); }
    }
}
