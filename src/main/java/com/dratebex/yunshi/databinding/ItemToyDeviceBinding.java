/*
 * Binds the item_toy_device layout: an image view and two text views found by id, plus the root
 * itself exposed as toyDeviceRoot. The inflate overloads inflate the layout, optionally add it to
 * the parent, and call bind. bind throws a NullPointerException naming the first missing child id,
 * and casts the root to LinearLayout.
 */
package com.dratebex.yunshi.databinding;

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

import com.dratebex.yunshi.R;

public final class ItemToyDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToyAvatar;

  /**
   * The same object as rootView, exposed publicly because the layout root carries its own id.
   */
  @NonNull
  public final LinearLayout toyDeviceRoot;

  @NonNull
  public final TextView tvToyName;

  @NonNull
  public final TextView tvToyStatus;

  private ItemToyDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToyAvatar,
      @NonNull LinearLayout toyDeviceRoot, @NonNull TextView tvToyName,
      @NonNull TextView tvToyStatus) {
    this.rootView = rootView;
    this.ivToyAvatar = ivToyAvatar;
    this.toyDeviceRoot = toyDeviceRoot;
    this.tvToyName = tvToyName;
    this.tvToyStatus = tvToyStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.item_toy_device, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToyDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_toy_avatar;
      ImageView ivToyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivToyAvatar == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because findChildViewById searches only below rootView,
      // so the root's own id would never be found there; no null check is needed.
      LinearLayout toyDeviceRoot = (LinearLayout) rootView;

      id = R.id.tv_toy_name;
      TextView tvToyName = ViewBindings.findChildViewById(rootView, id);
      if (tvToyName == null) {
        break missingId;
      }

      id = R.id.tv_toy_status;
      TextView tvToyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvToyStatus == null) {
        break missingId;
      }

      // The root appears twice, as the private rootView and as toyDeviceRoot; both refer to one
      // view.
      return new ItemToyDeviceBinding((LinearLayout) rootView, ivToyAvatar, toyDeviceRoot,
          tvToyName, tvToyStatus);
    }
    // For example, if iv_toy_avatar and tv_toy_name exist but tv_toy_status does not, the message
    // names com.dratebex.yunshi:id/tv_toy_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
