/*
 * Turns the item_device_cloud_message resource into a CardView root with three ImageViews and
 * three TextViews. Both inflate overloads funnel into bind, which is also the entry point for a
 * root that has already been inflated. bind checks the six children in a fixed order and stops at
 * the first missing one, reporting its resource name. An instance therefore exists only when every
 * view is present, and it keeps nothing beyond these final references.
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

public final class ItemDeviceCloudMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivEventImage;

  @NonNull
  public final ImageView ivEventMask;

  @NonNull
  public final ImageView ivEventType;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvEventType;

  @NonNull
  public final TextView tvPlay;

  /**
   * Only bind calls this constructor, after every argument has passed a null check.
   */
  private ItemDeviceCloudMessageBinding(@NonNull CardView rootView,
      @NonNull ImageView ivEventImage, @NonNull ImageView ivEventMask,
      @NonNull ImageView ivEventType, @NonNull TextView tvEventTime,
      @NonNull TextView tvEventType, @NonNull TextView tvPlay) {
    this.rootView = rootView;
    this.ivEventImage = ivEventImage;
    this.ivEventMask = ivEventMask;
    this.ivEventType = ivEventType;
    this.tvEventTime = tvEventTime;
    this.tvEventType = tvEventType;
    this.tvPlay = tvPlay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind was given.
    return rootView;
  }

  @NonNull
  public static ItemDeviceCloudMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form never attaches the root and gives it no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCloudMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that adding the view stays under the control of the
    // attachToParent flag below.
    View root = inflater.inflate(R.layout.item_device_cloud_message, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCloudMessageBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id being looked up when the block was left can still
    // be read after it.
    int id;
    missingId: {
      // Order matters only for the error text. If both iv_event_image and tv_play are absent, the
      // exception names iv_event_image.
      id = R.id.iv_event_image;
      ImageView ivEventImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEventImage == null) {
        break missingId;
      }

      id = R.id.iv_event_mask;
      ImageView ivEventMask = ViewBindings.findChildViewById(rootView, id);
      if (ivEventMask == null) {
        break missingId;
      }

      id = R.id.iv_event_type;
      ImageView ivEventType = ViewBindings.findChildViewById(rootView, id);
      if (ivEventType == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_event_type;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      // All six lookups have succeeded here. The cast still throws ClassCastException when the
      // root is not a CardView.
      return new ItemDeviceCloudMessageBinding((CardView) rootView, ivEventImage, ivEventMask,
          ivEventType, tvEventTime, tvEventType, tvPlay);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
