/*
 * Contract for objects that expose a Play services Task and can be reset.
 */
package tasks.handle;

import com.google.android.gms.tasks.Task;

public interface AsyncTaskHandle {
  public Task getTask();

  public void reset();
}
