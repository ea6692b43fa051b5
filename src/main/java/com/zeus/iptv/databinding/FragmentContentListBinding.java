/*
 * Binds the fragment_content_list layout, a LinearLayout holding two RecyclerViews, a progress bar
 * and an error text, to typed fields. Callers either inflate through one of the inflate overloads
 * or pass an existing root to bind. Both paths end in bind, which resolves all four children or
 * throws, so a returned binding never has a null field. getRoot hands back the LinearLayout as the
 * view to display.
 */
package com.zeus.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suitepanel.player.R;

public final class FragmentContentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listCategories;

  @NonNull
  public final RecyclerView listContent;

  @NonNull
  public final ProgressBar progressContent;

  @NonNull
  public final TextView txtError;

  private FragmentContentListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listCategories, @NonNull RecyclerView listContent,
      @NonNull ProgressBar progressContent, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.listCategories = listCategories;
    this.listContent = listContent;
    this.progressContent = progressContent;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.listCategories;
      RecyclerView listCategories = ViewBindings.findChildViewById(rootView, id);
      if (listCategories == null) {
        break missingId;
      }

      id = R.id.listContent;
      RecyclerView listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.progressContent;
      ProgressBar progressContent = ViewBindings.findChildViewById(rootView, id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException after all lookups have succeeded.
      return new FragmentContentListBinding((LinearLayout) rootView, listCategories, listContent,
          progressContent, txtError);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, when only txtError is absent, the name ends in id/txtError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
