/*
 * Retrofit service with one POST to send-login-link. It sends the request body through the
 * configured converter and expects no response body, hence Void.
 */
package app.onboarding.listeners;

import com.bellevik.techcareergrowth.onboarding.OnboardingRequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SendLoginLinkApi {
    @POST("send-login-link")
    Call<Void> sendLoginLink(@Body OnboardingRequestBody requestBody);
}
