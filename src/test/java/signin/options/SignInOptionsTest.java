/*
 * Checks the sign-in option types. NoOptions instances equal each other and share one hash code,
 * but do not equal ClientOptions. ClientBuilder.buildClient, given the null arguments used here,
 * fails for either kind of options.
 */
package signin.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInOptionsTest {

    @Test
    public void optionsAreAllEqualAndTheInternalBuilderBuildsNothing() {
        assertNotNull(SignInConstants.CLIENT_BUILDER);
        // A new NoOptions equals INSTANCE, so equality here does not depend on identity.
        assertEquals(NoOptions.INSTANCE, new NoOptions());
        assertEquals(NoOptions.INSTANCE.hashCode(), new NoOptions().hashCode());
        assertNotEquals(NoOptions.INSTANCE, new ClientOptions());

        ClientBuilder builder = new ClientBuilder();
        try {
            // Only the exception type is checked, not which of the null arguments caused it.
            builder.buildClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), null, new ClientOptions(), null, null);
            fail();
        } catch (NullPointerException expected) {
            // this builder never makes a client
        }
        try {
            builder.buildClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), null, NoOptions.INSTANCE, null, null);
            fail();
        } catch (ClassCastException expected) {
            // only ClientOptions are accepted
        }
    }
}
