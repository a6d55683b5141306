/*
 * Turns the item_device resource into a CardView root plus eighteen typed child references: five
 * ImageViews, three LinearLayout containers, four CustomImageTextView entries and six TextViews.
 * Callers reach it through inflate, or through bind when they already have a root; both paths run
 * bind. bind looks up the children in a fixed order and either returns a fully filled instance or
 * throws. The fields are public and final, so callers read views without repeated lookups. The
 * instance holds no state beyond these references.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;
import com.dratebex.yunshi.widges.CustomImageTextView;

public final class ItemDeviceBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a CardView, a narrower type than the View that
   * ViewBinding requires.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCharge;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivDeviceStatus;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final LinearLayout llDeviceOfflineContainer;

  @NonNull
  public final LinearLayout llDeviceOperations;

  @NonNull
  public final LinearLayout llDeviceStatusContainer;

  /**
   * The four op fields use the project's CustomImageTextView. If a view of another type sits under
   * one of these ids, the assignment in bind throws ClassCastException, not the missing-view
   * message.
   */
  @NonNull
  public final CustomImageTextView opBackPlay;

  @NonNull
  public final CustomImageTextView opCloudPlay;

  @NonNull
  public final CustomImageTextView opSettings;

  @NonNull
  public final CustomImageTextView opShare;

  @NonNull
  public final TextView tvBatteryLevel;

  @NonNull
  public final TextView tvDeviceOfflineTime;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvDeviceStatusOffline;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvDeviceUid;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemDeviceBinding(@NonNull CardView rootView, @NonNull ImageView ivCharge,
      @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivDeviceStatus,
      @NonNull ImageView ivPlay, @NonNull ImageView ivWifi,
      @NonNull LinearLayout llDeviceOfflineContainer, @NonNull LinearLayout llDeviceOperations,
      @NonNull LinearLayout llDeviceStatusContainer, @NonNull CustomImageTextView opBackPlay,
      @NonNull CustomImageTextView opCloudPlay, @NonNull CustomImageTextView opSettings,
      @NonNull CustomImageTextView opShare, @NonNull TextView tvBatteryLevel,
      @NonNull TextView tvDeviceOfflineTime, @NonNull TextView tvDeviceStatus,
      @NonNull TextView tvDeviceStatusOffline, @NonNull TextView tvDeviceType,
      @NonNull TextView tvDeviceUid) {
    this.rootView = rootView;
    this.ivCharge = ivCharge;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivDeviceStatus = ivDeviceStatus;
    this.ivPlay = ivPlay;
    this.ivWifi = ivWifi;
    this.llDeviceOfflineContainer = llDeviceOfflineContainer;
    this.llDeviceOperations = llDeviceOperations;
    this.llDeviceStatusContainer = llDeviceStatusContainer;
    this.opBackPlay = opBackPlay;
    this.opCloudPlay = opCloudPlay;
    this.opSettings = opSettings;
    this.opShare = opShare;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvDeviceOfflineTime = tvDeviceOfflineTime;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvDeviceStatusOffline = tvDeviceStatusOffline;
    this.tvDeviceType = tvDeviceType;
    this.tvDeviceUid = tvDeviceUid;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot set to false so layout parameters come from the container
    // while attaching stays under the control of attachToParent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // Hands the fresh root to bind, so inflating and binding an existing view use the same checks.
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the failure path below can report the id that was being
    // looked up when the block was left.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported.
      // If iv_charge and iv_wifi are both absent, the message names iv_charge.
      id = R.id.iv_charge;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when no child
      // has the id, which sends control to the break.
      ImageView ivCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivCharge == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_status;
      ImageView ivDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceStatus == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ll_device_offline_container;
      LinearLayout llDeviceOfflineContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceOfflineContainer == null) {
        break missingId;
      }

      id = R.id.ll_device_operations;
      LinearLayout llDeviceOperations = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceOperations == null) {
        break missingId;
      }

      id = R.id.ll_device_status_container;
      LinearLayout llDeviceStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceStatusContainer == null) {
        break missingId;
      }

      id = R.id.op_back_play;
      CustomImageTextView opBackPlay = ViewBindings.findChildViewById(rootView, id);
      if (opBackPlay == null) {
        break missingId;
      }

      id = R.id.op_cloud_play;
      CustomImageTextView opCloudPlay = ViewBindings.findChildViewById(rootView, id);
      if (opCloudPlay == null) {
        break missingId;
      }

      id = R.id.op_settings;
      CustomImageTextView opSettings = ViewBindings.findChildViewById(rootView, id);
      if (opSettings == null) {
        break missingId;
      }

      id = R.id.op_share;
      CustomImageTextView opShare = ViewBindings.findChildViewById(rootView, id);
      if (opShare == null) {
        break missingId;
      }

      id = R.id.tv_battery_level;
      TextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevel == null) {
        break missingId;
      }

      id = R.id.tv_device_offline_time;
      TextView tvDeviceOfflineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOfflineTime == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_status_offline;
      TextView tvDeviceStatusOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatusOffline == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_device_uid;
      TextView tvDeviceUid = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUid == null) {
        break missingId;
      }

      // Reaching this line means all eighteen lookups succeeded. The cast to CardView still throws
      // ClassCastException if bind was given a root of another type.
      return new ItemDeviceBinding((CardView) rootView, ivCharge, ivDeviceIcon, ivDeviceStatus,
          ivPlay, ivWifi, llDeviceOfflineContainer, llDeviceOperations, llDeviceStatusContainer,
          opBackPlay, opCloudPlay, opSettings, opShare, tvBatteryLevel, tvDeviceOfflineTime,
          tvDeviceStatus, tvDeviceStatusOffline, tvDeviceType, tvDeviceUid);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
