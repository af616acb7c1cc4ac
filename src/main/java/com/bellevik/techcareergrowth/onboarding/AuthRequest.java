package com.bellevik.techcareergrowth.onboarding;

import app.onboarding.listeners.SendLoginLinkApi;

public final class AuthRequest {
	/**
	 * Null means no request is pending, so onDestroy has nothing to cancel.
	 */
	public X7.b_2<Void> call;
	public ResultListener listener;
	public SendLoginLinkApi service;

	public interface ResultListener {
		void onError();

		void onSuccess();
	}
}
