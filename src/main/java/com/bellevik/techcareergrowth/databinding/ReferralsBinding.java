/*
 * Holds the referral screen's ScrollView root, its link text and its copy and share buttons as
 * final fields set once by the constructor.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the referral screen (layout referrals): the link and its copy and share buttons.
 * ReferralsActivity looks the views up itself.
 */
public final class ReferralsBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView copyButton;
    public final TextView referralLink;
    public final TextView shareButton;

    /**
     * All three views are TextViews passed by position, so swapped arguments compile; none is
     * checked for null.
     */
    public ReferralsBinding(ScrollView rootView, TextView copyButton, TextView referralLink, TextView shareButton) {
        this.rootView = rootView;
        this.copyButton = copyButton;
        this.referralLink = referralLink;
        this.shareButton = shareButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
