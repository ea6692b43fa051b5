/*
 * Gives typed access to the views of the activity_unlock layout: a button, a text input, a
 * progress bar and an error text under a FrameLayout root. The inflate methods build the view tree
 * and hand its root to bind. bind looks up each child by id in a fixed order, then either returns
 * a binding holding all four or throws naming the first one absent. The binding holds references
 * only, so its fields always point into the tree that bind inspected.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.suitepanel.player.R;

public final class ActivityUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnUnlock;

  @NonNull
  public final TextInputEditText inputUnlock;

  @NonNull
  public final ProgressBar progressUnlock;

  @NonNull
  public final TextView txtUnlockError;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityUnlockBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnUnlock,
      @NonNull TextInputEditText inputUnlock, @NonNull ProgressBar progressUnlock,
      @NonNull TextView txtUnlockError) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.inputUnlock = inputUnlock;
    this.progressUnlock = progressUnlock;
    this.txtUnlockError = txtUnlockError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, not the
    // parent, and the parent still supplies layout params. Attaching afterwards needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnUnlock;
      MaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.inputUnlock;
      TextInputEditText inputUnlock = ViewBindings.findChildViewById(rootView, id);
      if (inputUnlock == null) {
        break missingId;
      }

      id = R.id.progressUnlock;
      ProgressBar progressUnlock = ViewBindings.findChildViewById(rootView, id);
      if (progressUnlock == null) {
        break missingId;
      }

      id = R.id.txtUnlockError;
      TextView txtUnlockError = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlockError == null) {
        break missingId;
      }

      return new ActivityUnlockBinding((FrameLayout) rootView, btnUnlock, inputUnlock,
          progressUnlock, txtUnlockError);
    }
    // Example: if btnUnlock and inputUnlock are found but progressUnlock is not, id still holds
    // R.id.progressUnlock here. The message names that view, and txtUnlockError is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
