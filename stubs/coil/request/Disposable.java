// Stand-in for Coil's Disposable (Coil ships as AARs that need androidx lifecycle and resources,
// which can't run here): the handle enqueue returns.
package coil.request;

public interface Disposable {
  boolean isDisposed();

  void dispose();
}
