/*
 * Binds the hero banner layout: a FrameLayout root with a backdrop image, title and subtitle
 * texts, and a play control given both as an ImageView and as a LinearLayout. bind resolves these
 * five children in field order and throws naming the first missing id. Both inflate overloads end
 * in bind, so every returned binding has all five fields set.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class ItemNetflixHeroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnHeroPlay;

  @NonNull
  public final LinearLayout btnHeroPlayRow;

  @NonNull
  public final ImageView imgHeroBackdrop;

  @NonNull
  public final TextView txtHeroSubtitle;

  @NonNull
  public final TextView txtHeroTitle;

  /**
   * The five views arrive in alphabetical id order, the same order bind checks them.
   */
  private ItemNetflixHeroBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnHeroPlay,
      @NonNull LinearLayout btnHeroPlayRow, @NonNull ImageView imgHeroBackdrop,
      @NonNull TextView txtHeroSubtitle, @NonNull TextView txtHeroTitle) {
    this.rootView = rootView;
    this.btnHeroPlay = btnHeroPlay;
    this.btnHeroPlayRow = btnHeroPlayRow;
    this.imgHeroBackdrop = imgHeroBackdrop;
    this.txtHeroSubtitle = txtHeroSubtitle;
    this.txtHeroTitle = txtHeroTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetflixHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetflixHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the FrameLayout root, not the parent, comes back for bind. A null
    // parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.item_netflix_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetflixHeroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnHeroPlay;
      ImageView btnHeroPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnHeroPlay == null) {
        break missingId;
      }

      // Looked up separately from btnHeroPlay, so either can be missing on its own; if only this
      // id is gone, the message names btnHeroPlayRow.
      id = R.id.btnHeroPlayRow;
      LinearLayout btnHeroPlayRow = ViewBindings.findChildViewById(rootView, id);
      if (btnHeroPlayRow == null) {
        break missingId;
      }

      id = R.id.imgHeroBackdrop;
      ImageView imgHeroBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imgHeroBackdrop == null) {
        break missingId;
      }

      id = R.id.txtHeroSubtitle;
      TextView txtHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeroSubtitle == null) {
        break missingId;
      }

      id = R.id.txtHeroTitle;
      TextView txtHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeroTitle == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout, and all five lookups must already have succeeded to
      // reach it.
      return new ItemNetflixHeroBinding((FrameLayout) rootView, btnHeroPlay, btnHeroPlayRow,
          imgHeroBackdrop, txtHeroSubtitle, txtHeroTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
