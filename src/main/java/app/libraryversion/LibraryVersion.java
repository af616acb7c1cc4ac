/*
 * Immutable name and version pair that rejects nulls at construction and compares equal to any
 * LibraryInfo carrying the same two strings.
 */
package app.libraryversion;

public final class LibraryVersion extends LibraryInfo {
  public final String libraryName;

  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // Each check runs before its field is assigned, so a null argument fails the constructor with
    // a message naming which one was null.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final String getLibraryName() {
    return libraryName;
  }

  @Override
  public final String getVersion() {
    return version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryInfo) {
      LibraryInfo that = (LibraryInfo) o;
      return libraryName.equals(that.getLibraryName()) && version.equals(that.getVersion());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplication binds tighter than XOR, so the name hash is mixed and scaled first and the
    // version hash is XORed in last.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version=")
        .append(version).append("}").toString();
  }
}
