/*
 * Shows one question of the onboarding questionnaire at a time. onCreateView builds the view
 * binding by hand. onViewCreated draws the question at the current index of the fragment's
 * QuestionState, sets the progress bar and attaches NextClickListener, which stores answers and
 * advances the index. SlideInListener calls showQuestion again at the start of each fade-in, so
 * the binding, animationDuration and state are shared with the listeners.
 */
package personalization;

import android.content.Context;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bellevik.techcareergrowth.views.BetterRadioButton;
import com.bellevik.techcareergrowth.views.BetterRadioGroup;

import com.bellevik.techcareergrowth.databinding.QuestionBinding;

public final class QuestionFragment extends Fragment {
    public QuestionBinding binding;
    public long animationDuration;
    /**
     * Created with the fragment and not saved to the bundle, so answers and progress live only as
     * long as this instance.
     */
    public final QuestionState state = new QuestionState();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireContext();
        TransitionInflater animFactory = TransitionInflater.from(context);

        Transition enterTransition = animFactory.inflateTransition(android.R.transition.fade);
        setEnterTransition(enterTransition);
        Transition exitTransition = animFactory.inflateTransition(android.R.transition.fade);
        setExitTransition(exitTransition);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558612, container, false);
        // Tracks which child view is being looked up, for the error message below
        int missingId = 2131362390;
        // Each lookup runs only if the previous one found its view. At the first null, missingId
        // still holds the failed view's id, so the exception names that view.
        LinearLayout problemParent = ViewBindings.findChildViewById(view, 2131362390);
        if (problemParent != null) {
            missingId = 2131362402;
            TextView questionNumber = ViewBindings.findChildViewById(view, 2131362402);
            if (questionNumber != null) {
                missingId = 2131362403;
                BetterRadioGroup questionOptions = ViewBindings.findChildViewById(view, 2131362403);
                if (questionOptions != null) {
                    missingId = 2131362404;
                    TextView questionText = ViewBindings.findChildViewById(view, 2131362404);
                    if (questionText != null) {
                        missingId = 2131362407;
                        LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(view, 2131362407);
                        if (progressIndicator != null) {
                            missingId = 2131362524;
                            TextView nextButton = ViewBindings.findChildViewById(view, 2131362524);
                            if (nextButton != null) {
                                // The cast requires the layout's root to be a LinearLayout.
                                LinearLayout root = (LinearLayout) view;
                                binding = new QuestionBinding(root, problemParent, questionNumber, questionOptions,
                                        questionText, progressIndicator, nextButton);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into a readable
        // name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Read once here and reused by the slide-out and fade-in animations.
        animationDuration = getResources().getInteger(2131427400);
        showQuestion();

        // Same formula as NextClickListener: at index 0 with three questions, 1 / 3 * 100 gives
        // 33.
        int progress = (int) (((float) state.index + 1) / state.questions.size() * 100.0);
        binding.progressIndicator.setProgressCompat(progress, true);
        binding.nextButton.setOnClickListener(new NextClickListener(this));
    }

    public final void showQuestion() {
        // requireContext and getResources throw when the fragment is not attached, and this can
        // also run from an animation callback.
        if (!isAdded()) {
            return;
        }

        BetterRadioGroup questionOptions = binding.questionOptions;
        // index must be below questions.size(); NextClickListener animates to a new question only
        // while that holds.
        UserQuestion question = state.questions.get(state.index);
        Context context = requireContext();
        // Passes the 1-based position and the total, e.g. index 1 of 3 passes "2" and "3".
        String questionNumber = context.getString(
                2131952157,
                String.valueOf(state.index + 1),
                String.valueOf(state.questions.size()));
        binding.questionNumber.setText(questionNumber);
        binding.questionText.setText(question.textResId);

        String[] options = getResources().getStringArray(question.optionsArrayResId);
        // Runs before the loop, which reads buttons by position up to options.length - 1, so the
        // group must then hold at least that many buttons.
        questionOptions.setSize(options.length);
        for (int index = 0; index < options.length; index++) {
            String option = options[index];
            BetterRadioButton button = (BetterRadioButton) questionOptions.buttons.get(index);
            button.setText(option);
        }
    }
}
