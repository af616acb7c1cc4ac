/*
 * Checks that library version components in a Firebase ComponentRuntime are gathered as a set of
 * LibraryInfo and then rendered as a description. One component has a fixed version and the other
 * computes its version from the Context, so a Context component is registered as well. The same
 * values then go into a LibraryVersionContainer backed by a LibraryVersionRegistry, whose versions
 * set getDescription reads again on every call.
 */
package app.libraryversion;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionComponentTest {

    @Test
    public void componentsGiveTheLibrariesAndTheirDescription() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run as executor runs the runtime's tasks on the calling thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(LibraryVersionComponent.createVersionComponent("fire-core", "21.0.0"))
                .addComponent(LibraryVersionComponent.createContextComponent("fire-android",
                        c -> String.valueOf(c.getApplicationInfo().targetSdkVersion)))
                .build();

        Set<LibraryInfo> libraries = runtime.setOf(LibraryInfo.class);
        String targetSdk = String.valueOf(context.getApplicationInfo().targetSdkVersion);
        Set<LibraryInfo> expected = new LinkedHashSet<>();
        expected.add(new LibraryVersion("fire-core", "21.0.0"));
        expected.add(new LibraryVersion("fire-android", targetSdk));
        // Set equality relies on LibraryVersion equality, not on order.
        assertEquals(expected, libraries);

        Set<LibraryInfo> ordered = new LinkedHashSet<>();
        ordered.add(new LibraryVersion("fire-core", "21.0.0"));
        ordered.add(new LibraryVersion("fire-android", targetSdk));
        LibraryVersionRegistry registry = new LibraryVersionRegistry();
        LibraryVersionContainer container = new LibraryVersionContainer(ordered, registry);
        // Pairs are written as name/version and joined by single spaces, in the order of the set
        // given to the container.
        assertEquals("fire-core/21.0.0 fire-android/" + targetSdk, container.getDescription());

        synchronized (registry.versions) {
            registry.versions.add(new LibraryVersion("kotlin", "2.2.10"));
        }
        // Versions added to the registry after the container was built still appear, after the
        // container's own entries.
        assertEquals("fire-core/21.0.0 fire-android/" + targetSdk + " kotlin/2.2.10", container.getDescription());
    }
}
