// Stand-in for androidx.core.view.WindowInsetsCompat (androidx.core is an AAR with resources, which can't run here): only the inset type masks, which have the platform's bit values.
package androidx.core.view;

public class WindowInsetsCompat {
    private WindowInsetsCompat() { }

    public static final class Type {
        private Type() { }
        public static int statusBars() { return 1; }
        public static int navigationBars() { return 1 << 1; }
        public static int captionBar() { return 1 << 2; }
        public static int systemBars() { return statusBars() | navigationBars() | captionBar(); }
    }
}
