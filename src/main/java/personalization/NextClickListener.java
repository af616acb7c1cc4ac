/*
 * Advances the onboarding questionnaire when the next button is tapped. The checked answer is
 * stored in the fragment's QuestionState by question index. Then the code either animates to the
 * next question or, after the last one, writes all answers to the user's Firestore document,
 * preselects recommended tags in the activity's list, sorts that list and switches the navigator
 * to the tag selection step. The slide-out hands off to SlideOutListener and then SlideInListener,
 * which redraw the question and re-enable the button.
 */
package personalization;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bellevik.techcareergrowth.onboarding.personalization.PersonalizationActivity;
import com.bellevik.techcareergrowth.onboarding.personalization.TopicComparators;
import com.bellevik.techcareergrowth.views.BetterRadioButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.course.download.UserPrefs;

public final class NextClickListener implements View.OnClickListener {
    public final QuestionFragment fragment;

    public NextClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetterRadioButton selectedAnswer = fragment.binding.questionOptions.getCheckedButton();
        // With no option checked, only a toast is shown and the index does not change.
        if (selectedAnswer == null) {
            Toast.makeText(fragment.requireContext(), 2131952072, Toast.LENGTH_LONG).show();
        } else {
            String answer = selectedAnswer.getText();
            Context context = fragment.requireContext();
            QuestionState state = fragment.state;
            // Store the answer according to which question is currently shown
            switch (state.index) {
                case 0:
                    state.isJobSeeking = answer.equals(context.getString(2131952277));
                    break;
                case 1:
                    state.isOpenToJobs = answer.equals(context.getString(2131952277));
                    break;
                case 2:
                    state.yearsOfExperience = answer;
                    break;
                default:
                    break;
            }
            // Incremented after storing so the switch used the question just answered. With three
            // questions, answering index 2 makes index 3, which equals the size and ends the
            // questionnaire.
            state.index++;
            List<UserQuestion> questions = state.questions;
            if (state.index == questions.size()) {
                PersonalizationActivity personalizationActivity = (PersonalizationActivity) fragment.requireActivity();
                DocumentReference userDocument = FirebaseFirestore.getInstance().collection("users")
                        .document(UserPrefs.Companion.getInstance(personalizationActivity).getUserId());
                Map<String, Object> answers = new LinkedHashMap<>();
                answers.put("isJobSeeking", state.isJobSeeking);
                answers.put("isOpenToJobs", state.isOpenToJobs);
                answers.put("yearsOfExperience", state.yearsOfExperience);
                // update changes only these three fields of the user's document, and its Task is
                // not observed.
                userDocument.update(answers);

                // The LinkedHashSet drops tag names repeated across groups; only membership is
                // checked below.
                Set<String> recommendedTags = new LinkedHashSet<>();
                // Interview tags are added only for job seekers. Experience adds at most one level
                // group, chosen by comparing the stored answer text with string resources, and an
                // answer matching none adds no level group. System design tags are added in every
                // case.
                if (state.isJobSeeking) {
                    recommendedTags.addAll(PersonalizationActivity.INTERVIEW_TAGS);
                }
                String yearsOfExperience = state.yearsOfExperience;
                if (yearsOfExperience.equals(personalizationActivity.getString(2131952280))) {
                    recommendedTags.addAll(PersonalizationActivity.JUNIOR_TAGS);
                } else if (yearsOfExperience.equals(personalizationActivity.getString(2131952232))) {
                    recommendedTags.addAll(PersonalizationActivity.MID_LEVEL_TAGS);
                } else if (yearsOfExperience.equals(personalizationActivity.getString(2131951875))) {
                    recommendedTags.addAll(PersonalizationActivity.SENIOR_TAGS);
                } else if (yearsOfExperience.equals(personalizationActivity.getString(2131952229))) {
                    recommendedTags.addAll(PersonalizationActivity.STAFF_TAGS);
                }
                recommendedTags.addAll(PersonalizationActivity.SYSTEM_DESIGN_TAGS);
                // Tags are matched by their text. Only true is ever set here, so tags that were
                // already selected stay selected.
                for (TagSelectionItem tagItem : personalizationActivity.selectedTags) {
                    if (recommendedTags.contains(tagItem.tag.getText())) {
                        tagItem.isSelected = true;
                    }
                }
                // Sorting a copy and replacing the field before setState means the
                // TagSelectionFragment added next reads the sorted list when its view is created.
                ArrayList<TagSelectionItem> sortedTags = new ArrayList<>(personalizationActivity.selectedTags);
                sortedTags.sort(TopicComparators.topicComparator);
                personalizationActivity.selectedTags = sortedTags;
                FragmentNavigator fragmentController = personalizationActivity.fragmentController;
                fragmentController.setState(FragmentState.FOLLOW_TAGS);
            } else {
                // Disabled while animating so a second tap cannot skip a question; SlideInListener
                // re-enables it after the fade-in.
                fragment.binding.nextButton.setEnabled(false);
                LinearLayout problemParent = fragment.binding.problemParent;
                // Slides the question block left by its own width while fading it to transparent.
                // SlideOutListener then resets the position and starts the fade-in.
                problemParent.animate()
                        .translationXBy(problemParent.getWidth() * -1)
                        .alpha(0.0f)
                        .setDuration(fragment.animationDuration)
                        .setListener(new SlideOutListener(problemParent, fragment));

                // Progress reflects the question about to be shown, computed as (index + 1) / size
                // * 100. After the first answer the index is 1, so 2 / 3 * 100 is 66.67, and the
                // int cast gives 66.
                int progress = (int) (((float) state.index + 1) / questions.size() * 100.0);
                fragment.binding.progressIndicator.setProgressCompat(progress, true);
            }
        }
    }
}
