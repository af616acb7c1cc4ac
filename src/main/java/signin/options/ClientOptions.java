package signin.options;

import com.google.android.gms.common.api.Api;

/**
 * The options type ClientBuilder accepts.
 */
public final class ClientOptions implements Api.ApiOptions {
}
