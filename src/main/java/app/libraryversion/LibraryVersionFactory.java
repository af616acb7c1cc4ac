/*
 * Creates a LibraryVersion on demand by fetching Context from the component container and asking
 * the provider for the version string.
 */
package app.libraryversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory<LibraryInfo> {
  public final String libraryName;
  public final LibraryVersionComponent.ContextVersionProvider versionProvider;

  public LibraryVersionFactory(
      String libraryName, LibraryVersionComponent.ContextVersionProvider versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  @Override
  public final LibraryInfo create(ComponentContainer container) {
    Context context = container.get(Context.class);
    // If the provider returns a null version, the LibraryVersion constructor throws
    // NullPointerException.
    String version = this.versionProvider.provideVersion(context);
    return new LibraryVersion(libraryName, version);
  }
}
