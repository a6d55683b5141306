/*
 * Gives typed access to a card layout holding a content image, a device icon, a time label, a
 * warning type label and a dot view. inflate builds the tree from the item_device_warn_detail
 * layout and always finishes through bind. bind looks up the five children one after another under
 * the root and keeps them in final fields. If any lookup fails it stops there and throws a
 * NullPointerException carrying that view's resource name, so a returned binding always has every
 * field set.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

public final class ItemDeviceWarnDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWarnType;

  @NonNull
  public final View viewDot;

  private ItemDeviceWarnDetailBinding(@NonNull CardView rootView, @NonNull ImageView ivContent,
      @NonNull ImageView ivDeviceIcon, @NonNull TextView tvTime, @NonNull TextView tvWarnType,
      @NonNull View viewDot) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvTime = tvTime;
    this.tvWarnType = tvWarnType;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceWarnDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceWarnDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below does it only on request. parent,
    // when given, still shapes the root's layout params, and must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_device_warn_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceWarnDetailBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in a fixed order. If tv_time and view_dot were both absent, the break happens
      // at tv_time, so the message names tv_time and view_dot is never searched.
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_warn_type;
      TextView tvWarnType = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnType == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemDeviceWarnDetailBinding((CardView) rootView, ivContent, ivDeviceIcon, tvTime,
          tvWarnType, viewDot);
    }
    // id is the id whose lookup just failed, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
