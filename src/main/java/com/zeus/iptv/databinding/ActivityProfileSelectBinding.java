/*
 * Binds the profile selection screen: inflate loads R.layout.activity_profile_select and bind
 * looks up seven required child views by ID, then stores them with the root FrameLayout in final
 * fields. Besides the profile panel and row, it also binds a FrameLayout panelSplash and a
 * TextView txtSplashVersion. These are objects separate from those in ActivitySplashBinding,
 * because each binding searches only its own inflated tree. Any missing ID makes bind throw.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class ActivityProfileSelectBinding {
    public final TextView btnManageProfiles;
    public final LinearLayout panelProfiles;
    /**
     * A nested FrameLayout, distinct from rootView. The constructor takes two FrameLayouts, root
     * first, so their order there decides which one becomes the root.
     */
    public final FrameLayout panelSplash;
    public final LinearLayout rowProfiles;
    private final FrameLayout rootView;
    public final TextView txtBuildMark;
    public final TextView txtSplashVersion;
    public final TextView txtWhoWatching;

    public View getRoot() {
        return this.rootView;
    }

    /**
     * Positional assignment: two FrameLayouts, two LinearLayouts (panelProfiles then rowProfiles)
     * and four TextViews (btnManageProfiles, txtBuildMark, txtSplashVersion, txtWhoWatching).
     * Swapping same-typed arguments compiles but stores views in the wrong fields.
     */
    private ActivityProfileSelectBinding(FrameLayout frameLayout, TextView textView, LinearLayout linearLayout, FrameLayout frameLayout2, LinearLayout linearLayout2, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = frameLayout;
        this.btnManageProfiles = textView;
        this.panelProfiles = linearLayout;
        this.panelSplash = frameLayout2;
        this.rowProfiles = linearLayout2;
        this.txtBuildMark = textView2;
        this.txtSplashVersion = textView3;
        this.txtWhoWatching = textView4;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public static ActivityProfileSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null or addView throws NullPointerException. A given
     * viewGroup also supplies the root's layout params.
     */
    public static ActivityProfileSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int i = R.layout.activity_profile_select;
        // With attach false, viewGroup only shapes the root's layout params; attaching is left to
        // addView.
        View inflate = layoutInflater.inflate(i, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups are chained in field order, and i is updated before each one. If panelSplash is
     * missing, the throw names panelSplash, and rowProfiles and the later TextViews are never
     * searched.
     */
    public static ActivityProfileSelectBinding bind(View view) {
        int i = R.id.btnManageProfiles;
        TextView textView = ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.panelProfiles;
            LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.panelSplash;
                FrameLayout frameLayout = ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    i = R.id.rowProfiles;
                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = R.id.txtBuildMark;
                        TextView textView2 = ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = R.id.txtSplashVersion;
                            TextView textView3 = ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                i = R.id.txtWhoWatching;
                                TextView textView4 = ViewBindings.findChildViewById(view, i);
                                if (textView4 != null) {
                                    // The cast requires the layout root to be a FrameLayout, or
                                    // ClassCastException follows.
                                    return new ActivityProfileSelectBinding((FrameLayout) view, textView, linearLayout, frameLayout, linearLayout2, textView2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of the first ID whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
