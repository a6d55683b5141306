/*
 * Binds the device call-play screen's layout to typed, final view fields so callers need no
 * lookups by id. Both inflate overloads build the view tree and pass it to bind. bind finds each
 * required child in a fixed order and builds the binding only when every one is present; otherwise
 * it throws, naming the first missing id. The root LinearLayout is exposed both through getRoot
 * and as llBg.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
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

import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.syrano.encoder.CameraView;
import com.dratebex.yunshi.R;
import com.dratebex.yunshi.widges.CheckableCallImageTextView;

/**
 * The constructor is private and is called only from bind, so every instance has passed bind's
 * presence checks.
 */
public final class ActivityDeviceCallPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraView cvEncoder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCallOff;

  @NonNull
  public final ImageView ivDeviceDetail;

  /**
   * This is not found by id. bind sets it to the root itself, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llPlayControl;

  @NonNull
  public final LinearLayout llTitleContainer;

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
  public final ScaleTextureView rlPlay;

  @NonNull
  public final RelativeLayout rlPlayContainer;

  @NonNull
  public final RelativeLayout rlPlaySmallContainer;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Plain field assignment with no checks. bind guarantees that every argument is non-null before
   * calling.
   */
  private ActivityDeviceCallPlayBinding(@NonNull LinearLayout rootView,
      @NonNull CameraView cvEncoder, @NonNull ImageView ivBack, @NonNull ImageView ivCallOff,
      @NonNull ImageView ivDeviceDetail, @NonNull LinearLayout llBg,
      @NonNull LinearLayout llPlayControl, @NonNull LinearLayout llTitleContainer,
      @NonNull CheckableCallImageTextView opCloudControl, @NonNull CheckableCallImageTextView opLlCallAudio,
      @NonNull CheckableCallImageTextView opLlCallCameraControl,
      @NonNull CheckableCallImageTextView opLlCallMic,
      @NonNull CheckableCallImageTextView opReverseControl, @NonNull ScaleTextureView rlPlay,
      @NonNull RelativeLayout rlPlayContainer, @NonNull RelativeLayout rlPlaySmallContainer,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.cvEncoder = cvEncoder;
    this.ivBack = ivBack;
    this.ivCallOff = ivCallOff;
    this.ivDeviceDetail = ivDeviceDetail;
    this.llBg = llBg;
    this.llPlayControl = llPlayControl;
    this.llTitleContainer = llTitleContainer;
    this.opCloudControl = opCloudControl;
    this.opLlCallAudio = opLlCallAudio;
    this.opLlCallCameraControl = opLlCallCameraControl;
    this.opLlCallMic = opLlCallMic;
    this.opReverseControl = opReverseControl;
    this.rlPlay = rlPlay;
    this.rlPlayContainer = rlPlayContainer;
    this.rlPlaySmallContainer = rlPlaySmallContainer;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceCallPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root is detached and the caller must place
    // getRoot into a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceCallPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, then attached by hand below. A
    // non-null parent here still lets the inflater create matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_device_call_play, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout holding every required id. If the first four lookups
   * succeed and it is some other type, the cast that sets llBg throws ClassCastException.
   */
  @NonNull
  public static ActivityDeviceCallPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cv_encoder;
      // findChildViewById searches rootView's descendants. The result takes the declared type, so
      // a view of another class carrying this id fails with ClassCastException when assigned
      // rather than a null check.
      CameraView cvEncoder = ViewBindings.findChildViewById(rootView, id);
      if (cvEncoder == null) {
        break missingId;
      }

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

      // No id is assigned here, so a failure of this cast never reaches the message below.
      LinearLayout llBg = (LinearLayout) rootView;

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

      id = R.id.rl_play;
      ScaleTextureView rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.rl_play_container;
      RelativeLayout rlPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayContainer == null) {
        break missingId;
      }

      id = R.id.rl_play_small_container;
      RelativeLayout rlPlaySmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlaySmallContainer == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views. The root is cast again to
      // fill rootView, the same object as llBg.
      return new ActivityDeviceCallPlayBinding((LinearLayout) rootView, cvEncoder, ivBack,
          ivCallOff, ivDeviceDetail, llBg, llPlayControl, llTitleContainer, opCloudControl,
          opLlCallAudio, opLlCallCameraControl, opLlCallMic, opReverseControl, rlPlay,
          rlPlayContainer, rlPlaySmallContainer, tvDeviceName);
    }
    // id still holds the last value assigned before the break. For example, if iv_back is absent,
    // id was set just before that lookup, so the message names iv_back rather than a later view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller either gets a binding with every field
    // non-null or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
