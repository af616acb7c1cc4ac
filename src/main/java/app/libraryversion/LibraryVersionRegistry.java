/*
 * Keeps a mutable, unsynchronized set of library entries that several readers share; duplicates
 * collapse by LibraryInfo equality.
 */
package app.libraryversion;

import java.util.HashSet;
import java.util.Set;

/**
 * Library versions registered while the app runs. Readers lock on versions itself.
 */
public final class LibraryVersionRegistry {
  public final Set<LibraryInfo> versions = new HashSet<>();
}
