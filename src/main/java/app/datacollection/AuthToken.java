/*
 * Holds a single token string, and its equality, hash code and string form depend only on that
 * field, so two instances with equal tokens, both null included, count as equal in sets and maps.
 */
package app.datacollection;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class AuthToken {

    public String token;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthToken)) {
            return false;
        }
        return Objects.equal(this.token, ((AuthToken) obj).token);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("token", this.token);
        return helper.toString();
    }
}
