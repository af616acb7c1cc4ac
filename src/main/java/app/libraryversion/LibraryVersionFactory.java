package app.libraryversion;

import android.content.Context;

import u4.z_2;

public final class LibraryVersionFactory implements u4.e_2 {
  public final String libraryName;
  public final LibraryVersionComponent.ContextVersionProvider versionProvider;

  public LibraryVersionFactory(
      String libraryName, LibraryVersionComponent.ContextVersionProvider versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  /**
   * Reads the Context from the container and asks the provider for the version at that moment. If
   * the provider returns a null version, the LibraryVersion constructor throws.
   */
  @Override
  public final Object b(z_2 container) {
    Context context = container.a(Context.class);
    String version = this.versionProvider.provideVersion(context);
    return new LibraryVersion(libraryName, version);
  }
}
