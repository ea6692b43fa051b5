/*
 * Binds the settings screen: inflate loads R.layout.activity_settings, and bind requires a
 * MaterialButton btnCloseSettings and a SwitchMaterial switchTextMode inside a ScrollView root.
 * bind throws if either one is missing.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.suitepanel.player.R;

public final class ActivitySettingsBinding {
    public final MaterialButton btnCloseSettings;
    /**
     * The root is a ScrollView, so getRootView returns that type while getRoot returns the same
     * object as View.
     */
    private final ScrollView rootView;
    public final SwitchMaterial switchTextMode;

    public View getRoot() {
        return this.rootView;
    }

    private ActivitySettingsBinding(ScrollView scrollView, MaterialButton materialButton, SwitchMaterial switchMaterial) {
        this.rootView = scrollView;
        this.btnCloseSettings = materialButton;
        this.switchTextMode = switchMaterial;
    }

    public ScrollView getRootView() {
        return this.rootView;
    }

    public static ActivitySettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null or addView throws NullPointerException. The
     * inflater never attaches by itself.
     */
    public static ActivitySettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int i = R.layout.activity_settings;
        // Here viewGroup only supplies layout params for the root; it is never attached at this
        // step.
        View inflate = layoutInflater.inflate(i, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * If the button is missing, i still holds R.id.btnCloseSettings. If only the switch is
     * missing, i was moved to R.id.switchTextMode before its lookup, so the message names the
     * switch.
     */
    public static ActivitySettingsBinding bind(View view) {
        int i = R.id.btnCloseSettings;
        MaterialButton materialButton = ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = R.id.switchTextMode;
            SwitchMaterial switchMaterial = ViewBindings.findChildViewById(view, i);
            if (switchMaterial != null) {
                // Throws ClassCastException if the root of the bound view is not a ScrollView.
                return new ActivitySettingsBinding((ScrollView) view, materialButton, switchMaterial);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
