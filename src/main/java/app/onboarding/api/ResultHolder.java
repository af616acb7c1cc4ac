/*
 * Declares a nested callback type that receives one Result value.
 */
package app.onboarding.api;

public interface ResultHolder<T> {
    interface ResultListener<T> {
        void onResult(Result<T> result);
    }
}
