/*
 * Collects plain rendered characters and, separately, span records whose start and end are offsets
 * into those characters.
 */
package app.markdown;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * The rendered text and its spans, in the order they were set.
 */
public final class RenderBuffer {
    public final StringBuilder text = new StringBuilder();
    public final List<Span> spans = new ArrayList<>();

    /**
     * Every span gets SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge is not
     * covered; start and end are not checked here.
     */
    public final void setSpan(Object what, int start, int end) {
        this.spans.add(new Span(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
    }

    /**
     * A span object with the character range it covers and its Spanned flags.
     */
    public static final class Span {
        public final Object what;
        public final int start;
        public final int end;
        public final int flags;

        public Span(Object what, int start, int end, int flags) {
            this.what = what;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }

    /**
     * The text the spans are applied to before it is set on the view.
     */
    public static final class SpannedText extends SpannableStringBuilder {
        public SpannedText(CharSequence text) {
            super(text);
        }
    }
}
