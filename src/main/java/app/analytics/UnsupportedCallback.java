package app.analytics;

/**
 * Every call throws NullPointerException, whether or not event is null.
 */
public final class UnsupportedCallback implements T4.b_2 {
    @Override // T4.b_2
    public final void a(T4.a_2 event) {
        event.getClass();
        throw null;
    }
}
