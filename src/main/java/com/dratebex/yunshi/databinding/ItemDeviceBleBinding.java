/*
 * Turns the item_device_ble resource into a CardView root with two ImageViews and a TextView.
 * inflate creates the views and always calls bind, and bind can also wrap an existing root. bind
 * finds each child by id in declaration order and throws NullPointerException naming the first id
 * it cannot find, so an instance never holds a null view.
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

public final class ItemDeviceBleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDeviceProfile;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvDeviceId;

  private ItemDeviceBleBinding(@NonNull CardView rootView, @NonNull ImageView ivDeviceProfile,
      @NonNull ImageView ivSelected, @NonNull TextView tvDeviceId) {
    this.rootView = rootView;
    this.ivDeviceProfile = ivDeviceProfile;
    this.ivSelected = ivSelected;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind received, typed more narrowly than the View that ViewBinding
    // requires.
    return rootView;
  }

  @NonNull
  public static ItemDeviceBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_ble, parent, false);
    if (attachToParent) {
      // Attaching is done here, not by the inflater. A null parent with attachToParent set to true
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that was missing.
      id = R.id.iv_device_profile;
      ImageView ivDeviceProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceProfile == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a CardView.
      return new ItemDeviceBleBinding((CardView) rootView, ivDeviceProfile, ivSelected, tvDeviceId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
