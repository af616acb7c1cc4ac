/*
 * Bundles a pending login-link Retrofit call, the service that issues it, and the listener told
 * whether it succeeded.
 */
package com.bellevik.techcareergrowth.onboarding;

import app.onboarding.listeners.SendLoginLinkApi;

import retrofit2.Call;

public final class AuthRequest {
	public Call<Void> call;
	public ResultListener listener;
	public SendLoginLinkApi service;

	public interface ResultListener {
		void onError();

		void onSuccess();
	}
}
