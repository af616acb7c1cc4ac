/*
 * Produces a space-separated "name/version" description. The LibraryInfo set given at construction
 * is formatted once. Whatever entries the registry's versions set holds when getDescription is
 * called are appended after it.
 */
package app.libraryversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionContainer implements VersionDescriptionProvider {
  public final String versionList;

  public final LibraryVersionRegistry libraryVersionController;

  public LibraryVersionContainer(Set<LibraryInfo> libraryInfos,
      LibraryVersionRegistry libraryVersionBackend) {
    this.versionList = formatLibraries(libraryInfos);
    this.libraryVersionController = libraryVersionBackend;
  }

  /**
   * Joins entries as name/version with one space between them and none trailing, in the set's
   * iteration order. Entries a/1 and b/2 give "a/1 b/2", and an empty set gives "".
   */
  public static String formatLibraries(Set<LibraryInfo> libraryInfos) {
    StringBuilder formattedString = new StringBuilder();

    for (Iterator<LibraryInfo> iterator = libraryInfos.iterator(); iterator.hasNext(); ) {
      LibraryInfo libraryInfo = iterator.next();
      String name = libraryInfo.getLibraryName();
      String version = libraryInfo.getVersion();

      formattedString.append(name).append('/').append(version);

      if (iterator.hasNext()) {
        formattedString.append(' ');
      }
    }

    return formattedString.toString();
  }

  @Override
  public final String getDescription() {
    Set<LibraryInfo> unmodifiableLibraryInfos;

    LibraryVersionRegistry libraryVersionBackend =
        this.libraryVersionController;

    // Takes the registry set's monitor while wrapping it; the emptiness check below decides
    // whether anything is appended.
    synchronized (libraryVersionBackend.versions) {
      unmodifiableLibraryInfos = Collections.unmodifiableSet(libraryVersionBackend.versions);
    }
    boolean dynamicVersionsPresent = !unmodifiableLibraryInfos.isEmpty();

    String description = this.versionList;

    // With the static list "a/1" and registry entry x/2, the result is "a/1 x/2"; with an empty
    // registry the static list is returned unchanged.
    if (dynamicVersionsPresent) {
      StringBuilder buf = new StringBuilder();
      buf.append(description).append(' ');
      {
        Set<LibraryInfo> currentLibraryInfos;

        synchronized (libraryVersionBackend.versions) {
          currentLibraryInfos = Collections.unmodifiableSet(libraryVersionBackend.versions);
        }
        description = buf.append(formatLibraries(currentLibraryInfos)).toString();
      }
    }

    return description;
  }
}
