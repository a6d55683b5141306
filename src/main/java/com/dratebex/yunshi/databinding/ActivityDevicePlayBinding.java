/*
 * Gives typed, final access to the children of the activity_device_play layout, so callers can
 * reach each widget without looking it up themselves. Control runs from inflate to bind to the
 * private constructor. inflate builds the view tree from the layout resource, bind finds each
 * required child beneath the root by its id, and the constructor stores the results. bind stops at
 * the first child it cannot find and throws a NullPointerException naming that id, so any binding
 * that is returned has every field set. getRoot returns the root RelativeLayout that all the other
 * fields live under.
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.dratebex.yunshi.R;
import com.dratebex.yunshi.ui.widgets.RockerView;

/**
 * Holds one final reference for each required child plus the root. The fields are public so
 * callers use them directly. Because the only constructor is private, instances come only from
 * bind, and bind never passes a null view.
 */
public final class ActivityDevicePlayBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. bind casts the view it is
   * given to RelativeLayout, so a layout whose top element is another type fails with
   * ClassCastException in bind, not here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two texture views are separate fields looked up by different ids, device_play_view and
   * device_play_view_2. Both must exist under the root or bind throws.
   */
  @NonNull
  public final ScaleTextureView devicePlayView;

  @NonNull
  public final ScaleTextureView devicePlayView2;

  @NonNull
  public final ImageView ivAudioCall;

  @NonNull
  public final ImageView ivBack;

  /**
   * Pairs such as ivBack and ivBackLandscape are distinct fields with distinct ids. Both must
   * exist in the same inflated tree, because bind requires every one of them unconditionally
   * rather than choosing by orientation.
   */
  @NonNull
  public final ImageView ivBackLandscape;

  @NonNull
  public final ImageView ivCharge;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivCloudStatus;

  @NonNull
  public final ImageView ivDeviceDetail;

  @NonNull
  public final ImageView ivDeviceDetailLandscape;

  @NonNull
  public final ImageView ivDevicePlayCapture;

  /**
   * Declared as a TextView despite its prefix, matching the type bind assigns it from. Changing
   * the widget type in the layout without changing this field makes that assignment in bind fail
   * with ClassCastException.
   */
  @NonNull
  public final TextView ivDevicePlayDefinition;

  @NonNull
  public final ImageView ivDevicePlayRecordVideo;

  @NonNull
  public final ImageView ivDevicePlayRotate;

  @NonNull
  public final ImageView ivDevicePlayVolumeAdjust;

  @NonNull
  public final ImageView ivDeviceStatus;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final LinearLayout llCardPlay;

  @NonNull
  public final LinearLayout llCloudBackPlay;

  @NonNull
  public final LinearLayout llDevicePlayOperate;

  @NonNull
  public final LinearLayout llDeviceStatusContainer;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llOperationContainer;

  @NonNull
  public final LinearLayout llPlayBottomControlContainer;

  @NonNull
  public final LinearLayout llPlayControlContainer;

  @NonNull
  public final LinearLayout llPlayErrorContainer;

  @NonNull
  public final LinearLayout llPlayHibernateContainer;

  @NonNull
  public final LinearLayout llPlayLoadingContainer;

  @NonNull
  public final LinearLayout llPlayOfflineContainer;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final LinearLayout llTitleContainerLandscape;

  @NonNull
  public final RelativeLayout rlAudioCall;

  @NonNull
  public final RelativeLayout rlCloud;

  @NonNull
  public final RelativeLayout rlDevicePlayContainer;

  @NonNull
  public final RelativeLayout rlPlaySmallContainer;

  @NonNull
  public final RelativeLayout rlVideoCall;

  /**
   * Custom widget from this app's ui.widgets package. bind finds it by rv_panel_landscape like any
   * other child, so it must be present in whichever variant of the layout is inflated.
   */
  @NonNull
  public final RockerView rvPanelLandscape;

  /**
   * Loading indicator from a third-party library, typed as SpinKitView so callers get its API
   * without casting.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView tvBatteryLevel;

  @NonNull
  public final TextView tvDeviceHibernateTime;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNameLandscape;

  @NonNull
  public final TextView tvDevicePlayOfflineTime;

  @NonNull
  public final TextView tvDevicePlayRecording;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvPlayCancelHibernate;

  @NonNull
  public final TextView tvPlayErrorMessage;

  @NonNull
  public final TextView tvPlayRetry;

  /**
   * viewDot and viewDotGuide are typed as plain View, so bind accepts any widget class under those
   * ids and callers get only View methods.
   */
  @NonNull
  public final View viewDot;

  @NonNull
  public final View viewDotGuide;

  /**
   * Takes every view already resolved by bind and performs no checks of its own, so the non-null
   * guarantee depends entirely on bind having verified each argument first. Many parameters share
   * a type, so the order here must match the call in bind exactly; a swap would still compile and
   * silently mislabel widgets.
   */
  private ActivityDevicePlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaleTextureView devicePlayView, @NonNull ScaleTextureView devicePlayView2,
      @NonNull ImageView ivAudioCall, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackLandscape, @NonNull ImageView ivCharge, @NonNull ImageView ivCloud,
      @NonNull ImageView ivCloudStatus, @NonNull ImageView ivDeviceDetail,
      @NonNull ImageView ivDeviceDetailLandscape, @NonNull ImageView ivDevicePlayCapture,
      @NonNull TextView ivDevicePlayDefinition, @NonNull ImageView ivDevicePlayRecordVideo,
      @NonNull ImageView ivDevicePlayRotate, @NonNull ImageView ivDevicePlayVolumeAdjust,
      @NonNull ImageView ivDeviceStatus, @NonNull ImageView ivMore, @NonNull ImageView ivVideoCall,
      @NonNull ImageView ivWifi, @NonNull LinearLayout llCardPlay,
      @NonNull LinearLayout llCloudBackPlay, @NonNull LinearLayout llDevicePlayOperate,
      @NonNull LinearLayout llDeviceStatusContainer, @NonNull LinearLayout llMessage,
      @NonNull LinearLayout llOperationContainer,
      @NonNull LinearLayout llPlayBottomControlContainer,
      @NonNull LinearLayout llPlayControlContainer, @NonNull LinearLayout llPlayErrorContainer,
      @NonNull LinearLayout llPlayHibernateContainer,
      @NonNull LinearLayout llPlayLoadingContainer, @NonNull LinearLayout llPlayOfflineContainer,
      @NonNull LinearLayout llTitleContainer, @NonNull LinearLayout llTitleContainerLandscape,
      @NonNull RelativeLayout rlAudioCall, @NonNull RelativeLayout rlCloud,
      @NonNull RelativeLayout rlDevicePlayContainer,
      @NonNull RelativeLayout rlPlaySmallContainer, @NonNull RelativeLayout rlVideoCall,
      @NonNull RockerView rvPanelLandscape, @NonNull SpinKitView spinKit,
      @NonNull TextView tvBatteryLevel, @NonNull TextView tvDeviceHibernateTime,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNameLandscape,
      @NonNull TextView tvDevicePlayOfflineTime, @NonNull TextView tvDevicePlayRecording,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvPlayCancelHibernate,
      @NonNull TextView tvPlayErrorMessage, @NonNull TextView tvPlayRetry, @NonNull View viewDot,
      @NonNull View viewDotGuide) {
    // Stores the references as passed, in parameter order. Nothing is wrapped, so any change made
    // through these fields acts on the live views in the tree.
    this.rootView = rootView;
    this.devicePlayView = devicePlayView;
    this.devicePlayView2 = devicePlayView2;
    this.ivAudioCall = ivAudioCall;
    this.ivBack = ivBack;
    this.ivBackLandscape = ivBackLandscape;
    this.ivCharge = ivCharge;
    this.ivCloud = ivCloud;
    this.ivCloudStatus = ivCloudStatus;
    this.ivDeviceDetail = ivDeviceDetail;
    this.ivDeviceDetailLandscape = ivDeviceDetailLandscape;
    this.ivDevicePlayCapture = ivDevicePlayCapture;
    this.ivDevicePlayDefinition = ivDevicePlayDefinition;
    this.ivDevicePlayRecordVideo = ivDevicePlayRecordVideo;
    this.ivDevicePlayRotate = ivDevicePlayRotate;
    this.ivDevicePlayVolumeAdjust = ivDevicePlayVolumeAdjust;
    this.ivDeviceStatus = ivDeviceStatus;
    this.ivMore = ivMore;
    this.ivVideoCall = ivVideoCall;
    this.ivWifi = ivWifi;
    this.llCardPlay = llCardPlay;
    this.llCloudBackPlay = llCloudBackPlay;
    this.llDevicePlayOperate = llDevicePlayOperate;
    this.llDeviceStatusContainer = llDeviceStatusContainer;
    this.llMessage = llMessage;
    this.llOperationContainer = llOperationContainer;
    this.llPlayBottomControlContainer = llPlayBottomControlContainer;
    this.llPlayControlContainer = llPlayControlContainer;
    this.llPlayErrorContainer = llPlayErrorContainer;
    this.llPlayHibernateContainer = llPlayHibernateContainer;
    this.llPlayLoadingContainer = llPlayLoadingContainer;
    this.llPlayOfflineContainer = llPlayOfflineContainer;
    this.llTitleContainer = llTitleContainer;
    this.llTitleContainerLandscape = llTitleContainerLandscape;
    this.rlAudioCall = rlAudioCall;
    this.rlCloud = rlCloud;
    this.rlDevicePlayContainer = rlDevicePlayContainer;
    this.rlPlaySmallContainer = rlPlaySmallContainer;
    this.rlVideoCall = rlVideoCall;
    this.rvPanelLandscape = rvPanelLandscape;
    this.spinKit = spinKit;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvDeviceHibernateTime = tvDeviceHibernateTime;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameLandscape = tvDeviceNameLandscape;
    this.tvDevicePlayOfflineTime = tvDevicePlayOfflineTime;
    this.tvDevicePlayRecording = tvDevicePlayRecording;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvPlayCancelHibernate = tvPlayCancelHibernate;
    this.tvPlayErrorMessage = tvPlayErrorMessage;
    this.tvPlayRetry = tvPlayRetry;
    this.viewDot = viewDot;
    this.viewDotGuide = viewDotGuide;
  }

  /**
   * Returns the same root instance on every call. Every public view field is a descendant of it,
   * found by bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. With a null parent, LayoutInflater
   * builds no LayoutParams from the root element's layout_ attributes, so the root has none until
   * it is added somewhere.
   */
  @NonNull
  public static ActivityDevicePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * parent.addView on it directly.
   */
  @NonNull
  public static ActivityDevicePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and does any attaching itself, so the returned view is the layout's own
    // root rather than the parent. A non-null parent is still used by the inflater to generate
    // LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_device_play, parent, false);
    // Adding after inflation keeps the view handed to bind equal to the layout root whether or not
    // it is attached. A null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of this layout or an equivalent RelativeLayout tree. Each
   * lookup searches below rootView, and checks run in a fixed order. It returns a fully populated
   * binding or throws; it never returns null.
   */
  @NonNull
  public static ActivityDevicePlayBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // The labeled block gives every failure a single exit. Each break skips the remaining lookups
    // and the constructor call and lands at the error report, with id still holding the id of the
    // view that was not found.
    missingId: {
      // id is assigned before each lookup so that at a break it names the lookup that just failed.
      // If both iv_back and iv_wifi are absent, the break happens at iv_back and only that name is
      // reported.
      id = R.id.device_play_view;
      // findChildViewById returns a generic type inferred from the variable, so the declared type
      // here decides the cast. A view of another class under this id raises ClassCastException
      // instead of reaching the null check.
      ScaleTextureView devicePlayView = ViewBindings.findChildViewById(rootView, id);
      if (devicePlayView == null) {
        break missingId;
      }

      id = R.id.device_play_view_2;
      ScaleTextureView devicePlayView2 = ViewBindings.findChildViewById(rootView, id);
      if (devicePlayView2 == null) {
        break missingId;
      }

      id = R.id.iv_audio_call;
      ImageView ivAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCall == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_landscape;
      ImageView ivBackLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivBackLandscape == null) {
        break missingId;
      }

      id = R.id.iv_charge;
      ImageView ivCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivCharge == null) {
        break missingId;
      }

      id = R.id.iv_cloud;
      ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.iv_cloud_status;
      ImageView ivCloudStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudStatus == null) {
        break missingId;
      }

      id = R.id.iv_device_detail;
      ImageView ivDeviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceDetail == null) {
        break missingId;
      }

      id = R.id.iv_device_detail_landscape;
      ImageView ivDeviceDetailLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceDetailLandscape == null) {
        break missingId;
      }

      id = R.id.iv_device_play_capture;
      ImageView ivDevicePlayCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayCapture == null) {
        break missingId;
      }

      id = R.id.iv_device_play_definition;
      TextView ivDevicePlayDefinition = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayDefinition == null) {
        break missingId;
      }

      id = R.id.iv_device_play_record_video;
      ImageView ivDevicePlayRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayRecordVideo == null) {
        break missingId;
      }

      id = R.id.iv_device_play_rotate;
      ImageView ivDevicePlayRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayRotate == null) {
        break missingId;
      }

      id = R.id.iv_device_play_volume_adjust;
      ImageView ivDevicePlayVolumeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayVolumeAdjust == null) {
        break missingId;
      }

      id = R.id.iv_device_status;
      ImageView ivDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceStatus == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_video_call;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ll_card_play;
      LinearLayout llCardPlay = ViewBindings.findChildViewById(rootView, id);
      if (llCardPlay == null) {
        break missingId;
      }

      id = R.id.ll_cloud_back_play;
      LinearLayout llCloudBackPlay = ViewBindings.findChildViewById(rootView, id);
      if (llCloudBackPlay == null) {
        break missingId;
      }

      id = R.id.ll_device_play_operate;
      LinearLayout llDevicePlayOperate = ViewBindings.findChildViewById(rootView, id);
      if (llDevicePlayOperate == null) {
        break missingId;
      }

      id = R.id.ll_device_status_container;
      LinearLayout llDeviceStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceStatusContainer == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_operation_container;
      LinearLayout llOperationContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOperationContainer == null) {
        break missingId;
      }

      id = R.id.ll_play_bottom_control_container;
      LinearLayout llPlayBottomControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayBottomControlContainer == null) {
        break missingId;
      }

      id = R.id.ll_play_control_container;
      LinearLayout llPlayControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayControlContainer == null) {
        break missingId;
      }

      id = R.id.ll_play_error_container;
      LinearLayout llPlayErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayErrorContainer == null) {
        break missingId;
      }

      id = R.id.ll_play_hibernate_container;
      LinearLayout llPlayHibernateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayHibernateContainer == null) {
        break missingId;
      }

      id = R.id.ll_play_loading_container;
      LinearLayout llPlayLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayLoadingContainer == null) {
        break missingId;
      }

      id = R.id.ll_play_offline_container;
      LinearLayout llPlayOfflineContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayOfflineContainer == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.ll_title_container_landscape;
      LinearLayout llTitleContainerLandscape = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainerLandscape == null) {
        break missingId;
      }

      id = R.id.rl_audio_call;
      RelativeLayout rlAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (rlAudioCall == null) {
        break missingId;
      }

      id = R.id.rl_cloud;
      RelativeLayout rlCloud = ViewBindings.findChildViewById(rootView, id);
      if (rlCloud == null) {
        break missingId;
      }

      id = R.id.rl_device_play_container;
      RelativeLayout rlDevicePlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDevicePlayContainer == null) {
        break missingId;
      }

      id = R.id.rl_play_small_container;
      RelativeLayout rlPlaySmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlaySmallContainer == null) {
        break missingId;
      }

      id = R.id.rl_video_call;
      RelativeLayout rlVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoCall == null) {
        break missingId;
      }

      // Custom and library widgets are looked up the same way. Their classes must load when the
      // layout is inflated, otherwise inflation fails before bind runs.
      id = R.id.rv_panel_landscape;
      RockerView rvPanelLandscape = ViewBindings.findChildViewById(rootView, id);
      if (rvPanelLandscape == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tv_battery_level;
      TextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevel == null) {
        break missingId;
      }

      id = R.id.tv_device_hibernate_time;
      TextView tvDeviceHibernateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHibernateTime == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_name_landscape;
      TextView tvDeviceNameLandscape = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameLandscape == null) {
        break missingId;
      }

      id = R.id.tv_device_play_offline_time;
      TextView tvDevicePlayOfflineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePlayOfflineTime == null) {
        break missingId;
      }

      id = R.id.tv_device_play_recording;
      TextView tvDevicePlayRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePlayRecording == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_play_cancel_hibernate;
      TextView tvPlayCancelHibernate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCancelHibernate == null) {
        break missingId;
      }

      id = R.id.tv_play_error_message;
      TextView tvPlayErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_play_retry;
      TextView tvPlayRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayRetry == null) {
        break missingId;
      }

      // Plain View lookups accept any widget class, so this check fails only when the id is absent
      // from the tree.
      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // Last required child. Once this check passes, every local is non-null, which is what lets
      // the constructor call below proceed without further checks.
      id = R.id.view_dot_guide;
      View viewDotGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewDotGuide == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found, so a missing child
      // is reported before a wrongly typed root. The argument order mirrors the constructor
      // parameters one for one.
      return new ActivityDevicePlayBinding((RelativeLayout) rootView, devicePlayView,
          devicePlayView2, ivAudioCall, ivBack, ivBackLandscape, ivCharge, ivCloud, ivCloudStatus,
          ivDeviceDetail, ivDeviceDetailLandscape, ivDevicePlayCapture, ivDevicePlayDefinition,
          ivDevicePlayRecordVideo, ivDevicePlayRotate, ivDevicePlayVolumeAdjust, ivDeviceStatus,
          ivMore, ivVideoCall, ivWifi, llCardPlay, llCloudBackPlay, llDevicePlayOperate,
          llDeviceStatusContainer, llMessage, llOperationContainer, llPlayBottomControlContainer,
          llPlayControlContainer, llPlayErrorContainer, llPlayHibernateContainer,
          llPlayLoadingContainer, llPlayOfflineContainer, llTitleContainer,
          llTitleContainerLandscape, rlAudioCall, rlCloud, rlDevicePlayContainer,
          rlPlaySmallContainer, rlVideoCall, rvPanelLandscape, spinKit, tvBatteryLevel,
          tvDeviceHibernateTime, tvDeviceName, tvDeviceNameLandscape, tvDevicePlayOfflineTime,
          tvDevicePlayRecording, tvDeviceStatus, tvPlayCancelHibernate, tvPlayErrorMessage,
          tvPlayRetry, viewDot, viewDotGuide);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id is
    // not in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failed binding as a NullPointerException whose message carries the resource
    // name; for example, it ends in id/iv_back when that child is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
