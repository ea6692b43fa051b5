/*
 * Exposes the browse layout's single RecyclerView, its progress bar and its error text as typed
 * fields over a FrameLayout root. Construction always runs through bind, whether the caller
 * inflates here or supplies a view inflated elsewhere. bind either yields a complete binding or
 * throws naming the missing id. Each binding is tied to the one tree it was bound from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class FragmentNetflixBrowseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listBrowse;

  @NonNull
  public final ProgressBar progressBrowse;

  @NonNull
  public final TextView txtBrowseError;

  private FragmentNetflixBrowseBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listBrowse, @NonNull ProgressBar progressBrowse,
      @NonNull TextView txtBrowseError) {
    this.rootView = rootView;
    this.listBrowse = listBrowse;
    this.progressBrowse = progressBrowse;
    this.txtBrowseError = txtBrowseError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetflixBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetflixBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_netflix_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetflixBrowseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Three lookups run in order; a null at any step skips the rest and jumps past the return to
    // the throw.
    missingId: {
      id = R.id.listBrowse;
      RecyclerView listBrowse = ViewBindings.findChildViewById(rootView, id);
      if (listBrowse == null) {
        break missingId;
      }

      id = R.id.progressBrowse;
      ProgressBar progressBrowse = ViewBindings.findChildViewById(rootView, id);
      if (progressBrowse == null) {
        break missingId;
      }

      id = R.id.txtBrowseError;
      TextView txtBrowseError = ViewBindings.findChildViewById(rootView, id);
      if (txtBrowseError == null) {
        break missingId;
      }

      // All three children were found, so the constructor's non-null contract holds.
      return new FragmentNetflixBrowseBinding((FrameLayout) rootView, listBrowse, progressBrowse,
          txtBrowseError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
