/*
 * Binds a poster item layout, a FrameLayout with one image and one title text, to typed fields.
 * Both inflate overloads and direct callers of bind arrive at one lookup routine. It finds
 * imgPoster, then txtPosterTitle, and throws naming the first absent id, so a returned binding
 * never holds a null view.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class ItemPosterHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final TextView txtPosterTitle;

  private ItemPosterHorizontalBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPoster,
      @NonNull TextView txtPosterTitle) {
    this.rootView = rootView;
    this.imgPoster = imgPoster;
    this.txtPosterTitle = txtPosterTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_poster_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosterHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is rewritten before each lookup, so the throw after the block always reports the step
    // that failed.
    missingId: {
      id = R.id.imgPoster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.txtPosterTitle;
      TextView txtPosterTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPosterTitle == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout root is one.
      return new ItemPosterHorizontalBinding((FrameLayout) rootView, imgPoster, txtPosterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
