/*
 * Gives typed access to a card layout holding a device icon, a content label, a date label, a
 * title label and a dot view. inflate builds the tree from the item_system_message layout, and
 * both overloads end in bind. bind looks up the five children in a fixed order under the root and
 * keeps them in final fields. It throws at the first one it cannot find, naming that view's
 * resource. A returned binding therefore has every view present and typed, and getRoot gives back
 * the card they sit in.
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

public final class ItemSystemMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMessageDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDot;

  private ItemSystemMessageBinding(@NonNull CardView rootView, @NonNull ImageView ivDeviceIcon,
      @NonNull TextView tvContent, @NonNull TextView tvMessageDate, @NonNull TextView tvTitle,
      @NonNull View viewDot) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvContent = tvContent;
    this.tvMessageDate = tvMessageDate;
    this.tvTitle = tvTitle;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the root is added to parent only by the addView
    // call below. parent must not be null when attachToParent is true, but it may be null
    // otherwise.
    View root = inflater.inflate(R.layout.item_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemMessageBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. With tv_content and tv_title both
      // missing, the break comes at tv_content and tv_title is never searched.
      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_message_date;
      TextView tvMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView. Reaching here means all five
      // lookups found a view.
      return new ItemSystemMessageBinding((CardView) rootView, ivDeviceIcon, tvContent,
          tvMessageDate, tvTitle, viewDot);
    }
    // id holds the id whose lookup failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
