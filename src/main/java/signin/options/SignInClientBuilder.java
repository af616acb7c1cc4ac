package signin.options;

/**
 * The sign-in client builder kept in SignInConstants.CLIENT_BUILDER.
 */
public final class SignInClientBuilder {
}
