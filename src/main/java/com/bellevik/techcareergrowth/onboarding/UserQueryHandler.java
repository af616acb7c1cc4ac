/*
 * Handles a Firestore query for a user. An empty result goes to the manager's user-not-found
 * handling with the saved email. Otherwise the first document is mapped to TaroUser, and its id,
 * email, name, photo and followed tags are saved to UserPrefs before sign-in is reported complete;
 * a document that cannot be mapped goes to the error path.
 */
package com.bellevik.techcareergrowth.onboarding;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Unit;

import com.bellevik.techcareergrowth.models.TaroUser;

import kotlin.jvm.functions.Function1;

import app.course.download.UserPrefs;

import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class UserQueryHandler extends Lambda implements Function1 {
	public final OnboardingManager manager;

	public UserQueryHandler(OnboardingManager manager) {
		super(1);
		this.manager = manager;
	}

	@Override
	public final Object invoke(Object result) {
		QuerySnapshot queryResult = (QuerySnapshot) result;
		if (queryResult.isEmpty()) {
			this.manager.onUserNotFound(this.manager.preferences.getEmail());
		} else {
			// Only the first document is used; any further matches are ignored.
			DocumentSnapshot databaseSnapshot = queryResult.getDocuments().get(0);
			TaroUser taroUser = databaseSnapshot.toObject(TaroUser.class);
			if (taroUser == null) {
				this.manager.onSignInError();
			} else {
				String userId = taroUser.getUserId();
				UserPrefs userPrefs = this.manager.preferences;
				userPrefs.setUserId(userId);

				String email = taroUser.getEmail();
				// Overwrites the saved email with the one stored on the user document.
				userPrefs.setEmail(email);

				String displayName = taroUser.getDisplayName();
				userPrefs.setDisplayName(displayName);

				String photoUrl = taroUser.getPhotoUrl();
				userPrefs.setUserPhotoUrl(photoUrl);

				List<String> followedLessonTags = taroUser.getFollowedLessonTags();
				userPrefs.setFollowedLessonTags(followedLessonTags);

				// Runs after setFollowedLessonTags so the view's personalization check sees the
				// saved tags.
				this.manager.view.onSignInComplete();
			}
		}

		return Unit.INSTANCE;
	}
}
