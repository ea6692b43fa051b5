/*
 * Binds the main screen's layout: inflate loads R.layout.activity_main and passes the root to
 * bind, which finds twelve required child views by ID and stores them, with the root LinearLayout,
 * in final fields. The holder keeps no other state; callers use the fields directly once inflate
 * or bind has returned. A layout missing any listed ID makes bind throw instead of returning.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class ActivityMainBinding {
    /**
     * The view with ID btnLogout must be a LinearLayout: the lookup result is cast to this type on
     * assignment in bind, so a different widget type there fails with ClassCastException.
     */
    public final LinearLayout btnLogout;
    public final ImageButton btnNavHome;
    public final ImageButton btnNavKids;
    public final ImageButton btnNavLive;
    public final ImageButton btnNavMovies;
    public final ImageButton btnNavSearch;
    public final ImageButton btnNavSeries;
    /**
     * Likewise, the view with ID btnSwitchProfile must be a TextView.
     */
    public final TextView btnSwitchProfile;
    public final ImageView imgMenuLogo;
    public final LinearLayout leftMenuBar;
    private final LinearLayout rootView;
    public final TextView txtActiveProfile;
    public final ViewPager2 viewPager;

    public View getRoot() {
        return this.rootView;
    }

    /**
     * Assignment is purely by position. The six ImageButton parameters run home, kids, live,
     * movies, search, series, the two inner LinearLayouts are btnLogout then leftMenuBar, and the
     * two TextViews are btnSwitchProfile then txtActiveProfile. Swapping two same-typed arguments
     * in bind would compile but wire the wrong view to a field.
     */
    private ActivityMainBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4, ImageButton imageButton5, ImageButton imageButton6, TextView textView, ImageView imageView, LinearLayout linearLayout3, TextView textView2, ViewPager2 viewPager2) {
        this.rootView = linearLayout;
        this.btnLogout = linearLayout2;
        this.btnNavHome = imageButton;
        this.btnNavKids = imageButton2;
        this.btnNavLive = imageButton3;
        this.btnNavMovies = imageButton4;
        this.btnNavSearch = imageButton5;
        this.btnNavSeries = imageButton6;
        this.btnSwitchProfile = textView;
        this.imgMenuLogo = imageView;
        this.leftMenuBar = linearLayout3;
        this.txtActiveProfile = textView2;
        this.viewPager = viewPager2;
    }

    /**
     * Same object as getRoot, typed as LinearLayout.
     */
    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        // No parent, so the root stays detached and gets no layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null or addView throws NullPointerException.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int i = R.layout.activity_main;
        // The inflater never attaches here; viewGroup only supplies the root's layout params, and
        // addView below does the attaching when asked for.
        View inflate = layoutInflater.inflate(i, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in field order, and each one runs only if the one before it succeeded. i is set
     * before each lookup, so if btnNavLive is missing, the throw names btnNavLive and btnNavMovies
     * onward are never searched.
     */
    public static ActivityMainBinding bind(View view) {
        int i = R.id.btnLogout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.btnNavHome;
            ImageButton imageButton = ViewBindings.findChildViewById(view, i);
            if (imageButton != null) {
                i = R.id.btnNavKids;
                ImageButton imageButton2 = ViewBindings.findChildViewById(view, i);
                if (imageButton2 != null) {
                    i = R.id.btnNavLive;
                    ImageButton imageButton3 = ViewBindings.findChildViewById(view, i);
                    if (imageButton3 != null) {
                        i = R.id.btnNavMovies;
                        ImageButton imageButton4 = ViewBindings.findChildViewById(view, i);
                        if (imageButton4 != null) {
                            i = R.id.btnNavSearch;
                            ImageButton imageButton5 = ViewBindings.findChildViewById(view, i);
                            if (imageButton5 != null) {
                                i = R.id.btnNavSeries;
                                ImageButton imageButton6 = ViewBindings.findChildViewById(view, i);
                                if (imageButton6 != null) {
                                    i = R.id.btnSwitchProfile;
                                    TextView textView = ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = R.id.imgMenuLogo;
                                        ImageView imageView = ViewBindings.findChildViewById(view, i);
                                        if (imageView != null) {
                                            i = R.id.leftMenuBar;
                                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, i);
                                            if (linearLayout2 != null) {
                                                i = R.id.txtActiveProfile;
                                                TextView textView3 = ViewBindings.findChildViewById(view, i);
                                                if (textView3 != null) {
                                                    i = R.id.viewPager;
                                                    ViewPager2 viewPager2 = ViewBindings.findChildViewById(view, i);
                                                    if (viewPager2 != null) {
                                                        // The cast requires the layout's root to be a
                                                        // LinearLayout; any other root type throws
                                                        // ClassCastException after all twelve lookups
                                                        // succeed.
                                                        return new ActivityMainBinding((LinearLayout) view, linearLayout, imageButton, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6, textView, imageView, linearLayout2, textView3, viewPager2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the ID left in i, which is the first lookup
        // that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
