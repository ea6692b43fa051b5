/*
 * Binds the splash screen: inflate loads R.layout.activity_splash, and bind requires a single
 * TextView, txtSplashVersion, under a FrameLayout root. If that view is missing, bind throws an
 * exception naming its ID.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class ActivitySplashBinding {
    private final FrameLayout rootView;
    public final TextView txtSplashVersion;

    public View getRoot() {
        return this.rootView;
    }

    private ActivitySplashBinding(FrameLayout frameLayout, TextView textView) {
        this.rootView = frameLayout;
        this.txtSplashVersion = textView;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null or addView throws NullPointerException.
     */
    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int i = R.layout.activity_splash;
        // The inflater does not attach; viewGroup only gives the root its layout params, and
        // addView attaches when asked for.
        View inflate = layoutInflater.inflate(i, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivitySplashBinding bind(View view) {
        int i = R.id.txtSplashVersion;
        // Searches all descendants of view; a null result skips to the throw with i still
        // R.id.txtSplashVersion.
        TextView textView = ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ActivitySplashBinding((FrameLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
