package app.libraryversion;

import android.content.Context;

import u4.n_2;

public final class LibraryVersionComponent {

  public interface ContextVersionProvider<T> {
    String provideVersion(Context context);
  }

  /**
   * Use this when the version is already known. The LibraryInfo instance is created right away.
   */
  public static u4.b_2<?> createVersionComponent(String libraryName, String version) {
    LibraryVersion info = new LibraryVersion(libraryName, version);

    u4.b_2.a_2 builder = u4.b_2.a(LibraryInfo.class);
    builder.e = 1;
    builder.f = new u4.a_2(info);
    return builder.b();
  }

  /**
   * Use this when the version depends on a Context. The factory reads the Context from the
   * container, so Context is also passed to the builder.
   */
  public static u4.b_2<?> createContextComponent(
      String libraryName, ContextVersionProvider<Context> versionProvider) {
    u4.b_2.a_2 builder = u4.b_2.a(LibraryInfo.class);
    builder.e = 1;
    builder.a(n_2.b(Context.class));
    builder.f = new LibraryVersionFactory(libraryName, versionProvider);
    return builder.b();
  }
}
