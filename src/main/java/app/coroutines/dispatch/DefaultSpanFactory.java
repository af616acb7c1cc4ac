package app.coroutines.dispatch;

/**
 * The default filled into Markwon.Builder.spanFactory; nothing reads it.
 */
public final class DefaultSpanFactory {
}
