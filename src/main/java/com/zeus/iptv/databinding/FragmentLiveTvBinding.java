/*
 * Wraps the fragment_live_tv layout so callers can reach its search field, two RecyclerViews,
 * progress bar and error text without repeated lookups. inflate builds the tree and delegates to
 * bind. bind checks the five children in declaration order and stops at the first absent one. A
 * layout edit that drops or renames one of these ids therefore surfaces as an exception at bind
 * time, not as a null field later.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class FragmentLiveTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final RecyclerView listCategories;

  @NonNull
  public final RecyclerView listChannels;

  @NonNull
  public final ProgressBar progressLive;

  @NonNull
  public final TextView txtLiveError;

  /**
   * Receives views already verified by bind; the fields are final, so a binding always refers to
   * the same tree.
   */
  private FragmentLiveTvBinding(@NonNull LinearLayout rootView, @NonNull EditText inputSearch,
      @NonNull RecyclerView listCategories, @NonNull RecyclerView listChannels,
      @NonNull ProgressBar progressLive, @NonNull TextView txtLiveError) {
    this.rootView = rootView;
    this.inputSearch = inputSearch;
    this.listCategories = listCategories;
    this.listChannels = listChannels;
    this.progressLive = progressLive;
    this.txtLiveError = txtLiveError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which bind needs; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order decides which id the error reports when several are missing. With both
    // listChannels and txtLiveError gone, only listChannels is named.
    missingId: {
      id = R.id.inputSearch;
      EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.listCategories;
      RecyclerView listCategories = ViewBindings.findChildViewById(rootView, id);
      if (listCategories == null) {
        break missingId;
      }

      id = R.id.listChannels;
      RecyclerView listChannels = ViewBindings.findChildViewById(rootView, id);
      if (listChannels == null) {
        break missingId;
      }

      id = R.id.progressLive;
      ProgressBar progressLive = ViewBindings.findChildViewById(rootView, id);
      if (progressLive == null) {
        break missingId;
      }

      id = R.id.txtLiveError;
      TextView txtLiveError = ViewBindings.findChildViewById(rootView, id);
      if (txtLiveError == null) {
        break missingId;
      }

      return new FragmentLiveTvBinding((LinearLayout) rootView, inputSearch, listCategories,
          listChannels, progressLive, txtLiveError);
    }
    // Reached only through a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
