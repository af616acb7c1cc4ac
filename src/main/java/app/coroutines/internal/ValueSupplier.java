/*
 * A one-method source that callers ask for a value when they need it.
 */
package app.coroutines.internal;

/**
 * Supplies one value on request.
 */
public interface ValueSupplier {
    Object get();
}
