/*
 * Builds one intro page from a position stored in its arguments. It picks that position's title
 * and text from two parallel resource arrays.
 */
package com.bellevik.techcareergrowth.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bellevik.techcareergrowth.R;

/** One page of the intro slideshow: a title and a line of text, chosen by the page's position. */
public final class IntroPageFragment extends Fragment {
  private static final String ARG_POSITION = "position";
  /**
   * TITLES and TEXTS share one index, so they need equal length and matching order; a position
   * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
   */
  private static final int[] TITLES = {R.string.intro_title_1, R.string.intro_title_2, R.string.intro_title_3};
  private static final int[] TEXTS = {R.string.intro_text_1, R.string.intro_text_2, R.string.intro_text_3};

  public static IntroPageFragment newInstance(int position) {
    IntroPageFragment fragment = new IntroPageFragment();
    Bundle args = new Bundle();
    // The position is kept in the arguments so it survives when the system recreates the fragment.
    args.putInt(ARG_POSITION, position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.intro_page, container, false);
    int position = getArguments().getInt(ARG_POSITION);
    ((TextView) view.findViewById(R.id.intro_page_title)).setText(TITLES[position]);
    ((TextView) view.findViewById(R.id.intro_page_text)).setText(TEXTS[position]);
    return view;
  }
}
