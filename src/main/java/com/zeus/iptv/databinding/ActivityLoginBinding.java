/*
 * Binds the login screen's layout: inflate loads R.layout.activity_login and hands the root to
 * bind, which looks up fifteen required child views by ID and stores them, with the root
 * FrameLayout, in final fields. Callers read the fields directly once inflate or bind returns; the
 * holder keeps no other state and needs no further setup. A layout missing any of the listed IDs
 * makes bind throw rather than return a partly filled object.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.suitepanel.player.R;

public final class ActivityLoginBinding {
    public final AppCompatButton btnLogin;
    public final ImageView imgLoginLogo;
    public final TextInputEditText inputBrandCode;
    public final TextInputEditText inputDns;
    public final TextInputEditText inputPassword;
    public final TextInputEditText inputUsername;
    public final TextInputLayout layoutBrandCode;
    public final TextInputLayout layoutDns;
    public final TextInputLayout layoutPassword;
    public final TextInputLayout layoutUsername;
    public final ProgressBar progressLogin;
    /**
     * Private, so the root is reached only through getRoot or getRootView, which both return this
     * same FrameLayout.
     */
    private final FrameLayout rootView;
    public final TextView txtAppName;
    public final TextView txtLoginError;
    public final TextView txtSupport;
    public final TextView txtWelcome;

    /**
     * Returns the root of the whole bound hierarchy, the exact view that was given to bind, typed
     * as plain View.
     */
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Arguments are assigned by position only. The four TextInputEditText and four TextInputLayout
     * parameters share types, so swapping two of them in the call from bind would compile and
     * quietly attach, say, the password field to inputDns. Both groups follow the order brand
     * code, DNS, password, username.
     */
    private ActivityLoginBinding(FrameLayout frameLayout, AppCompatButton appCompatButton, ImageView imageView, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = frameLayout;
        this.btnLogin = appCompatButton;
        this.imgLoginLogo = imageView;
        this.inputBrandCode = textInputEditText;
        this.inputDns = textInputEditText2;
        this.inputPassword = textInputEditText3;
        this.inputUsername = textInputEditText4;
        this.layoutBrandCode = textInputLayout;
        this.layoutDns = textInputLayout2;
        this.layoutPassword = textInputLayout3;
        this.layoutUsername = textInputLayout4;
        this.progressLogin = progressBar;
        this.txtAppName = textView;
        this.txtLoginError = textView2;
        this.txtSupport = textView3;
        this.txtWelcome = textView4;
    }

    /**
     * Same object as getRoot, typed as FrameLayout for callers that need the container type.
     */
    public FrameLayout getRootView() {
        return this.rootView;
    }

    /**
     * Passes no parent and no attach, so the root is left detached and gets no layout params from
     * a container.
     */
    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true the result is added to viewGroup, so viewGroup must then be non-null or
     * addView throws NullPointerException.
     */
    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int i = R.layout.activity_login;
        // Passing false stops the inflater from attaching; viewGroup here only supplies layout
        // params for the root, and attaching happens in the next step when asked for.
        View inflate = layoutInflater.inflate(i, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs in both cases, so a layout missing a required ID still throws here even after
        // the view was already added to viewGroup.
        return bind(inflate);
    }

    /**
     * Each lookup must succeed before the next one runs, and i is moved to each new ID just before
     * its lookup, so when control falls to the throw i holds the first ID that came back null.
     * Example: if btnLogin and imgLoginLogo are found but inputBrandCode is not, i is
     * R.id.inputBrandCode and none of the later views are searched.
     */
    public static ActivityLoginBinding bind(View view) {
        int i = R.id.btnLogin;
        // findChildViewById searches the descendants of view for the ID and returns null when none
        // matches; a match of another widget type fails the cast on assignment.
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, i);
        if (appCompatButton != null) {
            i = R.id.imgLoginLogo;
            ImageView imageView = ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.inputBrandCode;
                TextInputEditText textInputEditText = ViewBindings.findChildViewById(view, i);
                if (textInputEditText != null) {
                    i = R.id.inputDns;
                    TextInputEditText textInputEditText2 = ViewBindings.findChildViewById(view, i);
                    if (textInputEditText2 != null) {
                        i = R.id.inputPassword;
                        TextInputEditText textInputEditText3 = ViewBindings.findChildViewById(view, i);
                        if (textInputEditText3 != null) {
                            i = R.id.inputUsername;
                            TextInputEditText textInputEditText4 = ViewBindings.findChildViewById(view, i);
                            if (textInputEditText4 != null) {
                                i = R.id.layoutBrandCode;
                                TextInputLayout textInputLayout = ViewBindings.findChildViewById(view, i);
                                if (textInputLayout != null) {
                                    i = R.id.layoutDns;
                                    TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(view, i);
                                    if (textInputLayout2 != null) {
                                        i = R.id.layoutPassword;
                                        TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(view, i);
                                        if (textInputLayout3 != null) {
                                            i = R.id.layoutUsername;
                                            TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(view, i);
                                            if (textInputLayout4 != null) {
                                                i = R.id.progressLogin;
                                                ProgressBar progressBar = ViewBindings.findChildViewById(view, i);
                                                if (progressBar != null) {
                                                    i = R.id.txtAppName;
                                                    TextView textView = ViewBindings.findChildViewById(view, i);
                                                    if (textView != null) {
                                                        i = R.id.txtLoginError;
                                                        TextView textView2 = ViewBindings.findChildViewById(view, i);
                                                        if (textView2 != null) {
                                                            i = R.id.txtSupport;
                                                            TextView textView3 = ViewBindings.findChildViewById(view, i);
                                                            if (textView3 != null) {
                                                                i = R.id.txtWelcome;
                                                                TextView textView4 = ViewBindings.findChildViewById(view, i);
                                                                if (textView4 != null) {
                                                                    // The cast throws ClassCastException when the bound
                                                                    // view is not a FrameLayout, even if every child was
                                                                    // found.
                                                                    return new ActivityLoginBinding((FrameLayout) view, appCompatButton, imageView, textInputEditText, textInputEditText2, textInputEditText3, textInputEditText4, textInputLayout, textInputLayout2, textInputLayout3, textInputLayout4, progressBar, textView, textView2, textView3, textView4);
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
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the ID left in i into its full
        // resource name, so the message names the missing view, for example txtSupport when only
        // that lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
