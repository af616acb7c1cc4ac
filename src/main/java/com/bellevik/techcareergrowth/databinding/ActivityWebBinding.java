/*
 * Inflates the browser layout and returns a binding that holds its web view, or throws if that
 * view is absent.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevik.techcareergrowth.R;

/**
 * Views of the in-app browser (layout activity_web): the web view that fills the screen.
 */
public final class ActivityWebBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final WebView webView;

    public ActivityWebBinding(FrameLayout root, WebView webView) {
        this.rootView = root;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so layout params on the root tag are not applied.
        return bind(inflater.inflate(R.layout.activity_web, null, false));
    }

    public static ActivityWebBinding bind(View rootView) {
        // Only children of rootView are searched, so a root that is itself the web view is not
        // found.
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.web_view)));
        }
        // The cast needs a FrameLayout root, else it throws ClassCastException.
        return new ActivityWebBinding((FrameLayout) rootView, webView);
    }
}
