/*
 * Retrofit interface with one POST call. It puts userId in the query string and yields a
 * Call<Void>.
 */
package deletion;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's account deletion; the caller's client adds the user's ID token as a bearer
 * header. The response body is ignored.
 */
public interface DeleteAccountService {
    @POST("delete-account")
    Call<Void> deleteAccount(@Query("userId") String userId);
}
