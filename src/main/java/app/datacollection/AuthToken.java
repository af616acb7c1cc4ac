package app.datacollection;

import com.google.android.gms.common.internal.n_2;

import java.util.Arrays;

public final class AuthToken {

    public String token;

    /**
     * Equality and hash use only token and must stay in step.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthToken)) {
            return false;
        }
        return n_2.a(this.token, ((AuthToken) obj).token);
    }

    @Override
    public final int hashCode() {
        // A null token hashes to 31, from 31 * 1 + 0.
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        n_2.a_2 helper = new n_2.a_2(this);
        helper.a(this.token, "token");
        return helper.toString();
    }
}
