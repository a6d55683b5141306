/*
 * Binds the activity_qiao_an_video_call layout to typed references. Each inflate overload builds
 * the view tree and passes its root to bind, which looks up seventeen child views by id and hands
 * them, with the root, to the private constructor. Lookups run in a fixed order and stop at the
 * first absent id, which becomes a NullPointerException naming that resource. Once built, the
 * object holds only final references, so callers reach each view through the public fields and the
 * root through getRoot.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;
import com.dratebex.yunshi.widges.CheckableCallImageTextView;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;

public final class ActivityQiaoAnVideoCallBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view handed to bind, cast to LinearLayout,
   * so it is the top of the inflated tree and never the parent it may have been added to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCallOff;

  @NonNull
  public final ImageView ivDeviceDetail;

  @NonNull
  public final LinearLayout llPlayControl;

  @NonNull
  public final LinearLayout llTitleContainer;

  /**
   * bind assigns the generic lookup result straight to this type, so a view with this id but of
   * another class fails with a ClassCastException rather than a null.
   */
  @NonNull
  public final MYVideoMonitor monitorDevice;

  @NonNull
  public final CheckableCallImageTextView opCloudControl;

  @NonNull
  public final CheckableCallImageTextView opLlCallAudio;

  @NonNull
  public final CheckableCallImageTextView opLlCallCameraControl;

  @NonNull
  public final CheckableCallImageTextView opLlCallMic;

  @NonNull
  public final CheckableCallImageTextView opReverseControl;

  @NonNull
  public final RelativeLayout rlDevicePlayContainer;

  @NonNull
  public final RelativeLayout rlSelfPreviewContainer;

  @NonNull
  public final SurfaceView surfaceSelfPreview;

  @NonNull
  public final TextView tvCameraClosed;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityQiaoAnVideoCallBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCallOff, @NonNull ImageView ivDeviceDetail,
      @NonNull LinearLayout llPlayControl, @NonNull LinearLayout llTitleContainer,
      @NonNull MYVideoMonitor monitorDevice, @NonNull CheckableCallImageTextView opCloudControl,
      @NonNull CheckableCallImageTextView opLlCallAudio,
      @NonNull CheckableCallImageTextView opLlCallCameraControl,
      @NonNull CheckableCallImageTextView opLlCallMic,
      @NonNull CheckableCallImageTextView opReverseControl,
      @NonNull RelativeLayout rlDevicePlayContainer,
      @NonNull RelativeLayout rlSelfPreviewContainer, @NonNull SurfaceView surfaceSelfPreview,
      @NonNull TextView tvCameraClosed, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCallOff = ivCallOff;
    this.ivDeviceDetail = ivDeviceDetail;
    this.llPlayControl = llPlayControl;
    this.llTitleContainer = llTitleContainer;
    this.monitorDevice = monitorDevice;
    this.opCloudControl = opCloudControl;
    this.opLlCallAudio = opLlCallAudio;
    this.opLlCallCameraControl = opLlCallCameraControl;
    this.opLlCallMic = opLlCallMic;
    this.opReverseControl = opReverseControl;
    this.rlDevicePlayContainer = rlDevicePlayContainer;
    this.rlSelfPreviewContainer = rlSelfPreviewContainer;
    this.surfaceSelfPreview = surfaceSelfPreview;
    this.tvCameraClosed = tvCameraClosed;
    this.tvConnectStatus = tvConnectStatus;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout attributes into LayoutParams, so
   * the root is left without them.
   */
  @NonNull
  public static ActivityQiaoAnVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can build the root's LayoutParams. false is always
   * given to the inflater so that it returns the new root itself rather than the parent, and
   * attaching is then done by hand.
   */
  @NonNull
  public static ActivityQiaoAnVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qiao_an_video_call, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly; inflate(inflater, container, true) appends the root as container's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing id throws only after the root is already
    // in parent.
    return bind(root);
  }

  /**
   * Only looks up views and never inflates. The root must be a LinearLayout because the return
   * statement casts it, and each child is searched for under that root by its id.
   */
  @NonNull
  public static ActivityQiaoAnVideoCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_call_off;
      ImageView ivCallOff = ViewBindings.findChildViewById(rootView, id);
      if (ivCallOff == null) {
        break missingId;
      }

      id = R.id.iv_device_detail;
      ImageView ivDeviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceDetail == null) {
        break missingId;
      }

      id = R.id.ll_play_control;
      LinearLayout llPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (llPlayControl == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.monitor_device;
      MYVideoMonitor monitorDevice = ViewBindings.findChildViewById(rootView, id);
      if (monitorDevice == null) {
        break missingId;
      }

      id = R.id.op_cloud_control;
      CheckableCallImageTextView opCloudControl = ViewBindings.findChildViewById(rootView, id);
      if (opCloudControl == null) {
        break missingId;
      }

      id = R.id.op_ll_call_audio;
      CheckableCallImageTextView opLlCallAudio = ViewBindings.findChildViewById(rootView, id);
      if (opLlCallAudio == null) {
        break missingId;
      }

      id = R.id.op_ll_call_camera_control;
      CheckableCallImageTextView opLlCallCameraControl = ViewBindings.findChildViewById(rootView, id);
      if (opLlCallCameraControl == null) {
        break missingId;
      }

      id = R.id.op_ll_call_mic;
      CheckableCallImageTextView opLlCallMic = ViewBindings.findChildViewById(rootView, id);
      if (opLlCallMic == null) {
        break missingId;
      }

      id = R.id.op_reverse_control;
      CheckableCallImageTextView opReverseControl = ViewBindings.findChildViewById(rootView, id);
      if (opReverseControl == null) {
        break missingId;
      }

      id = R.id.rl_device_play_container;
      RelativeLayout rlDevicePlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDevicePlayContainer == null) {
        break missingId;
      }

      id = R.id.rl_self_preview_container;
      RelativeLayout rlSelfPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSelfPreviewContainer == null) {
        break missingId;
      }

      id = R.id.surface_self_preview;
      SurfaceView surfaceSelfPreview = ViewBindings.findChildViewById(rootView, id);
      if (surfaceSelfPreview == null) {
        break missingId;
      }

      id = R.id.tv_camera_closed;
      TextView tvCameraClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraClosed == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast can still throw a
      // ClassCastException if the root is some other layout class.
      return new ActivityQiaoAnVideoCallBinding((LinearLayout) rootView, ivBack, ivCallOff,
          ivDeviceDetail, llPlayControl, llTitleContainer, monitorDevice, opCloudControl,
          opLlCallAudio, opLlCallCameraControl, opLlCallMic, opReverseControl,
          rlDevicePlayContainer, rlSelfPreviewContainer, surfaceSelfPreview, tvCameraClosed,
          tvConnectStatus, tvDeviceName);
    }
    // Turns the numeric id into its full resource name; a tree that has iv_back but lacks
    // iv_call_off yields a name ending in ":id/iv_call_off".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
