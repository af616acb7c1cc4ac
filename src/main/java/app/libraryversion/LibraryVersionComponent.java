/*
 * Builds Firebase components that each add one LibraryInfo to the container's set of LibraryInfo.
 * The entry comes either from fixed strings or from a version read from the Context when the
 * component is created.
 */
package app.libraryversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionComponent {

  public interface ContextVersionProvider<T> {
    String provideVersion(Context context);
  }

  public static Component<?> createVersionComponent(String libraryName, String version) {
    // Built once here, so null arguments fail at registration and the factory hands back this same
    // instance every time.
    LibraryVersion info = new LibraryVersion(libraryName, version);

    Component.Builder<LibraryInfo> builder = Component.intoSetBuilder(LibraryInfo.class);
    builder.factory(container -> info);
    return builder.build();
  }

  public static Component<?> createContextComponent(
      String libraryName, ContextVersionProvider<Context> versionProvider) {
    Component.Builder<LibraryInfo> builder = Component.intoSetBuilder(LibraryInfo.class);
    // Declared so the container can supply Context to LibraryVersionFactory.create.
    builder.add(Dependency.required(Context.class));
    builder.factory(new LibraryVersionFactory(libraryName, versionProvider));
    return builder.build();
  }
}
