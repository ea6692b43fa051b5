/*
 * Binds a profile tile layout, a LinearLayout with an avatar image, a letter text, a background
 * view and a name text, to typed fields. bind checks the four children by id in alphabetical order
 * and throws naming the first missing one. Both inflate overloads build the tree and pass its root
 * to bind.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgProfileAvatar;

  @NonNull
  public final TextView txtAvatarLetter;

  @NonNull
  public final TextView txtProfileName;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewAvatarBg;

  private ItemProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgProfileAvatar,
      @NonNull TextView txtAvatarLetter, @NonNull TextView txtProfileName,
      @NonNull View viewAvatarBg) {
    this.rootView = rootView;
    this.imgProfileAvatar = imgProfileAvatar;
    this.txtAvatarLetter = txtAvatarLetter;
    this.txtProfileName = txtProfileName;
    this.viewAvatarBg = viewAvatarBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item root itself; when attachToParent is true, the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imgProfileAvatar;
      ImageView imgProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileAvatar == null) {
        break missingId;
      }

      id = R.id.txtAvatarLetter;
      TextView txtAvatarLetter = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatarLetter == null) {
        break missingId;
      }

      id = R.id.txtProfileName;
      TextView txtProfileName = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileName == null) {
        break missingId;
      }

      // Checked last, so a layout missing both txtAvatarLetter and viewAvatarBg reports only
      // txtAvatarLetter.
      id = R.id.viewAvatarBg;
      View viewAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarBg == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ItemProfileBinding((LinearLayout) rootView, imgProfileAvatar, txtAvatarLetter,
          txtProfileName, viewAvatarBg);
    }
    // id holds the resource id of the lookup that failed; getResourceName makes it readable, and
    // the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
