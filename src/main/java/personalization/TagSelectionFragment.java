/*
 * Shows the tag selection step of onboarding. It builds its view binding by hand. In onViewCreated
 * it takes the activity's selectedTags list, which NextClickListener has already sorted and
 * preselected, and hands that same list to both the adapter and ContinueClickListener. The
 * selections toggled in the list are therefore what the continue check counts.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bellevik.techcareergrowth.onboarding.personalization.PersonalizationActivity;

import com.bellevik.techcareergrowth.databinding.TagSelectionBinding;

import java.util.ArrayList;

public final class TagSelectionFragment extends Fragment {
    public TagSelectionBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireContext();
        TransitionInflater animFactory = TransitionInflater.from(context);

        // Both transitions are the platform fade, as in QuestionFragment.
        Transition enterTransition = animFactory.inflateTransition(android.R.transition.fade);
        setEnterTransition(enterTransition);
        Transition exitTransition = animFactory.inflateTransition(android.R.transition.fade);
        setExitTransition(exitTransition);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558484, container, false);
        // Tracks which child view is being looked up, for the error message below
        int missingId = 2131362524;
        // Lookups run in order, and at the first null missingId still holds the id of the view
        // that was not found.
        TextView nextButton = ViewBindings.findChildViewById(view, 2131362524);
        if (nextButton != null) {
            missingId = 2131362553;
            RecyclerView tagRecycler = ViewBindings.findChildViewById(view, 2131362553);
            if (tagRecycler != null) {
                // The cast requires the layout's root to be a LinearLayout.
                LinearLayout root = (LinearLayout) view;
                binding = new TagSelectionBinding(root, nextButton, tagRecycler);
                return root;
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires PersonalizationActivity as host. The field is read when the view is
        // created, so the fragment gets whatever list the activity holds at that moment.
        ArrayList<TagSelectionItem> tagSelectionItems = ((PersonalizationActivity) requireActivity()).selectedTags;
        binding.tagRecycler.setAdapter(new TagSelectionAdapter(tagSelectionItems));
        binding.nextButton.setOnClickListener(new ContinueClickListener(tagSelectionItems, this));
    }
}
