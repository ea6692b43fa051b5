/*
 * Binds a row layout made of a title text and a nested RecyclerView of posters under a
 * LinearLayout root. bind finds the two children by id, listRowPosters first, and throws with the
 * missing id's name if either is absent. The inflate overloads build the tree and hand it to bind.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class ItemNetflixRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listRowPosters;

  @NonNull
  public final TextView txtRowTitle;

  private ItemNetflixRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listRowPosters, @NonNull TextView txtRowTitle) {
    this.rootView = rootView;
    this.listRowPosters = listRowPosters;
    this.txtRowTitle = txtRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetflixRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetflixRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_netflix_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetflixRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.listRowPosters;
      RecyclerView listRowPosters = ViewBindings.findChildViewById(rootView, id);
      if (listRowPosters == null) {
        break missingId;
      }

      id = R.id.txtRowTitle;
      TextView txtRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRowTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the LinearLayout cast fails for any
      // other root type.
      return new ItemNetflixRowBinding((LinearLayout) rootView, listRowPosters, txtRowTitle);
    }
    // Example: a layout with txtRowTitle but no listRowPosters exits at the first check, so the
    // message names listRowPosters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
