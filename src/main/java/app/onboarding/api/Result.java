/*
 * Immutable wrapper around one value; nothing checks it, so it may be null.
 */
package app.onboarding.api;

/**
 * The value handed to a ResultHolder.ResultListener.
 */
public final class Result<T> {
    public final T value;

    public Result(T value) {
        this.value = value;
    }
}
