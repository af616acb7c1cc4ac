/*
 * Kotlin callback that ignores its argument and tells the manager's view to open personalization,
 * returning Unit as Function1 requires.
 */
package com.bellevik.techcareergrowth.onboarding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class PersonalizationRedirect extends Lambda implements Function1 {
	public final OnboardingManager manager;

	public PersonalizationRedirect(OnboardingManager manager) {
		super(1);
		this.manager = manager;
	}

	@Override
	public final Object invoke(Object result) {
		manager.view.onPersonalizationNeeded();
		return Unit.INSTANCE;
	}
}
