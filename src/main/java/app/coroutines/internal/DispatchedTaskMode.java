package app.coroutines.internal;

/**
 * Supplies one value on request.
 */
public interface DispatchedTaskMode {
    Object get();
}
