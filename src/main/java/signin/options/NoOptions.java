package signin.options;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * API options whose values are all unset; {@link #INSTANCE} is the shared default.
 */
public final class NoOptions implements Api.ApiOptions {
    // Inside this class the bare name NoOptions means the inherited Api.ApiOptions.NoOptions, so
    // this class is named in full.
    public static final signin.options.NoOptions INSTANCE = new signin.options.NoOptions(0);

    public NoOptions() {
    }

    public NoOptions(int unused) {
    }

    /**
     * Every NoOptions instance equals every other one, because each chained check compares null
     * with null and is always true.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof signin.options.NoOptions)) {
            return false;
        }
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Returns the same hash for every instance, which is consistent with equals treating all
        // instances as equal.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
