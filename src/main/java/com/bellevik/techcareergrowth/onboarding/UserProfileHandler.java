/*
 * Handles a Firestore user document after sign-in. It maps the document to TaroUser and copies
 * completed lessons, display name, photo, followed tags and the employee flag into UserPrefs. It
 * then refreshes LessonStore completion and reports sign-in complete, while a document that maps
 * to null goes to the manager's error path instead.
 */
package com.bellevik.techcareergrowth.onboarding;

import app.learning.LessonStore;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.Unit;

import com.bellevik.techcareergrowth.models.TaroUser;

import kotlin.jvm.functions.Function1;

import app.course.download.UserPrefs;

import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class UserProfileHandler extends Lambda implements Function1 {
	public final OnboardingManager manager;

	public UserProfileHandler(OnboardingManager onboardingManager) {
		super(1);
		this.manager = onboardingManager;
	}

	@Override
	public final Object invoke(Object result) {
		DocumentSnapshot databaseSnapshot = (DocumentSnapshot) result;
		TaroUser taroUser = databaseSnapshot.toObject(TaroUser.class);
		if (taroUser == null) {
			this.manager.onSignInError();
		} else {
			List<String> completedLessons = taroUser.getCompletedLessons();
			UserPrefs userPrefs = this.manager.preferences;
			// Completed lesson ids are stored as a set, so repeated ids collapse into one.
			userPrefs.setCompletedLessonIds(kotlin.collections.CollectionsKt.toSet(completedLessons));
			// Runs after the ids are saved, since it is given the preferences that now hold them.
			LessonStore.updateCompletion(this.manager.preferences);
			userPrefs.setDisplayName(taroUser.getDisplayName());
			userPrefs.setUserPhotoUrl(taroUser.getPhotoUrl());
			List<String> followedLessonTags = taroUser.getFollowedLessonTags();
			userPrefs.setFollowedLessonTags(followedLessonTags);
			boolean isEmployee = taroUser.isEmployee;
			// Written straight to the preferences with apply, which saves asynchronously.
			userPrefs.prefs.edit().putBoolean("KEY_USER_IS_EMPLOYEE", isEmployee).apply();
			OnboardingManager.OnboardingView onboardingView = this.manager.view;
			// Called last so onSignInComplete's check of followed tags sees the values just saved.
			onboardingView.onSignInComplete();
		}
		return Unit.INSTANCE;
	}
}
