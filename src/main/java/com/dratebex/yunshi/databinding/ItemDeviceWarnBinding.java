/*
 * Gives typed access to a card layout that holds a device icon, a device name label and a dot
 * view, so callers skip repeated id lookups. Instances come only from inflate or bind. inflate
 * builds the view tree from the item_device_warn layout and passes its root to bind. bind finds
 * each child under that root and stores it in a final field, or throws with the resource name of
 * the first child it cannot find.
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

public final class ItemDeviceWarnBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final View viewDot;

  private ItemDeviceWarnBinding(@NonNull CardView rootView, @NonNull ImageView ivDeviceIcon,
      @NonNull TextView tvDeviceName, @NonNull View viewDot) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceName = tvDeviceName;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is added to
    // no view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so only the addView call below attaches the root.
    // Passing parent still lets the inflater build layout params for it. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_device_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceWarnBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // The root must really be a CardView or this cast throws ClassCastException. Reaching this
      // line means all three lookups succeeded.
      return new ItemDeviceWarnBinding((CardView) rootView, ivDeviceIcon, tvDeviceName, viewDot);
    }
    // id still holds the last id tried, so the message names the first view, in lookup order, that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
