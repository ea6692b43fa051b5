/*
 * Binds the series detail screen: inflate loads R.layout.activity_series_detail and bind finds
 * three required children under a LinearLayout root: a RecyclerView, a ProgressBar and a TextView.
 * It stores them in final fields, or throws if one is missing.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class ActivitySeriesDetailBinding {
    public final RecyclerView listEpisodes;
    public final ProgressBar progressEpisodes;
    private final LinearLayout rootView;
    public final TextView txtSeriesTitle;

    public View getRoot() {
        return this.rootView;
    }

    private ActivitySeriesDetailBinding(LinearLayout linearLayout, RecyclerView recyclerView, ProgressBar progressBar, TextView textView) {
        this.rootView = linearLayout;
        this.listEpisodes = recyclerView;
        this.progressEpisodes = progressBar;
        this.txtSeriesTitle = textView;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static ActivitySeriesDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null or addView throws NullPointerException.
     */
    public static ActivitySeriesDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int i = R.layout.activity_series_detail;
        // The inflater leaves the root detached; addView below attaches it only when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(i, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in the order listEpisodes, progressEpisodes, txtSeriesTitle. If listEpisodes is
     * found but progressEpisodes is not, i holds R.id.progressEpisodes at the throw and the title
     * is never searched.
     */
    public static ActivitySeriesDetailBinding bind(View view) {
        int i = R.id.listEpisodes;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = R.id.progressEpisodes;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, i);
            if (progressBar != null) {
                i = R.id.txtSeriesTitle;
                TextView textView = ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    // The root must be a LinearLayout for this cast to succeed.
                    return new ActivitySeriesDetailBinding((LinearLayout) view, recyclerView, progressBar, textView);
                }
            }
        }
        // The message names the ID left in i, the first lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
