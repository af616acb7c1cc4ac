/*
 * A single-method source of a text description of the libraries.
 */
package app.libraryversion;

/**
 * Gives the libraries in use as one user-agent style string.
 */
public interface VersionDescriptionProvider {
  String getDescription();
}
