/*
 * Checks that a ResultListener written as a lambda gets the Result passed to it and reads back the
 * value it was built with.
 */
package app.onboarding.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultHolderTest {

    @Test
    public void listenerReceivesTheResultsValue() {
        List<String> received = new ArrayList<>();
        ResultHolder.ResultListener<String> listener = result -> received.add(result.value);

        // The listener is called directly, with no holder involved.
        listener.onResult(new Result<>("signed in"));

        assertEquals(List.of("signed in"), received);
    }
}
