/*
 * Binds the player screen: inflate loads R.layout.activity_player, and bind requires one child, a
 * media3 PlayerView with ID playerView, under a FrameLayout root. bind throws if that view is
 * absent.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class ActivityPlayerBinding {
    public final PlayerView playerView;
    private final FrameLayout rootView;

    public View getRoot() {
        return this.rootView;
    }

    private ActivityPlayerBinding(FrameLayout frameLayout, PlayerView playerView) {
        this.rootView = frameLayout;
        this.playerView = playerView;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public static ActivityPlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null or addView throws NullPointerException.
     */
    public static ActivityPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int i = R.layout.activity_player;
        // The inflater does not attach; viewGroup only supplies layout params, and addView
        // attaches when asked for.
        View inflate = layoutInflater.inflate(i, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityPlayerBinding bind(View view) {
        int i = R.id.playerView;
        // The search covers all descendants of view; a null result sends control to the throw with
        // i still R.id.playerView.
        PlayerView playerView = ViewBindings.findChildViewById(view, i);
        if (playerView != null) {
            // Throws ClassCastException if the root is not a FrameLayout.
            return new ActivityPlayerBinding((FrameLayout) view, playerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
