/*
 * Carries one mutable Cursor reference; neither constructor sets it, so it starts null.
 */
package ipc.query;

import android.database.Cursor;

public final class CursorHolder {
  public Cursor cursor;

  public CursorHolder() {}

  public CursorHolder(int i) {}
}
