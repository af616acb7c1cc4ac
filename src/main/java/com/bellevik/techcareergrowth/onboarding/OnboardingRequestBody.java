/*
 * Gson request body carrying an email plus currentUrl and mobile fields that default to a fixed
 * URL and true. @SerializedName fixes each JSON key, and @Keep keeps the class from shrinking.
 */
package com.bellevik.techcareergrowth.onboarding;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class OnboardingRequestBody {

	@SerializedName("email")
	private String email;

	@SerializedName("currentUrl")
	private String currentUrl = "https://www.app.example/";

	/**
	 * Defaults to true; only setMobile changes it.
	 */
	@SerializedName("mobile")
	private boolean mobile = true;

	public OnboardingRequestBody(String email) {
		this.email = email;
	}

	public final String getCurrentUrl() {
		return this.currentUrl;
	}

	public final String getEmail() {
		return this.email;
	}

	public final boolean getMobile() {
		return this.mobile;
	}

	public final void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setMobile(boolean mobile) {
		this.mobile = mobile;
	}
}
