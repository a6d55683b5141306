/*
 * Binds the dialog_miaosha layout, a LinearLayout holding two ImageViews with ids iv_close and
 * iv_miaoshao. inflate builds the tree and calls bind, which checks both ids in that order and
 * either creates the binding or throws naming the first one absent.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

public final class DialogMiaoshaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMiaoshao;

  private DialogMiaoshaBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivMiaoshao) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMiaoshao = ivMiaoshao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiaoshaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiaoshaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miaosha, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiaoshaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only if iv_close was found, so when both views are absent the exception names
      // iv_close.
      id = R.id.iv_miaoshao;
      ImageView ivMiaoshao = ViewBindings.findChildViewById(rootView, id);
      if (ivMiaoshao == null) {
        break missingId;
      }

      return new DialogMiaoshaBinding((LinearLayout) rootView, ivClose, ivMiaoshao);
    }
    // getResourceName turns the int id back into its name, so the message reads "Missing required
    // view with ID: " followed by a name ending in ":id/iv_close" or ":id/iv_miaoshao".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
