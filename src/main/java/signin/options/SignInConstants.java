/*
 * Holds one shared SignInClientBuilder, created once by the static initializer when the class is
 * first initialized.
 */
package signin.options;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    public static final SignInClientBuilder CLIENT_BUILDER;

    static {
        new Api.ClientKey<>();
        new Api.ClientKey<>();
        CLIENT_BUILDER = new SignInClientBuilder();
        new ClientBuilder();
        new Scope("profile");
        new Scope("email");
    }
}
