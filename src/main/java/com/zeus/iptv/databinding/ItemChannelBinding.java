/*
 * Binds the item_channel row layout, a LinearLayout with a logo image plus name and number texts,
 * to typed fields. inflate builds the row, and bind resolves its three children by id, throwing on
 * the first one absent. The returned binding holds references only, so the same views can be
 * updated repeatedly without further lookups.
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

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChannelLogo;

  @NonNull
  public final TextView txtChannelName;

  @NonNull
  public final TextView txtChannelNumber;

  private ItemChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChannelLogo,
      @NonNull TextView txtChannelName, @NonNull TextView txtChannelNumber) {
    this.rootView = rootView;
    this.imgChannelLogo = imgChannelLogo;
    this.txtChannelName = txtChannelName;
    this.txtChannelNumber = txtChannelNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: a row layout lacking imgChannelLogo stops at the first check, so the message names
    // imgChannelLogo even if the texts are missing too.
    missingId: {
      id = R.id.imgChannelLogo;
      ImageView imgChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgChannelLogo == null) {
        break missingId;
      }

      id = R.id.txtChannelName;
      TextView txtChannelName = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelName == null) {
        break missingId;
      }

      id = R.id.txtChannelNumber;
      TextView txtChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelNumber == null) {
        break missingId;
      }

      return new ItemChannelBinding((LinearLayout) rootView, imgChannelLogo, txtChannelName,
          txtChannelNumber);
    }
    // Builds the message from the resource name rather than the raw int, so the missing view is
    // readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
