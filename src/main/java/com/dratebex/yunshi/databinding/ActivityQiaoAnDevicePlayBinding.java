/*
 * Gives typed, non-null access to the views of one inflated play-screen layout. inflate creates
 * the layout and hands its root to bind. bind looks up each required child by id and only then
 * calls the private constructor, so an instance exists only when every child was found with the
 * expected type. Callers keep the instance, read its public fields and place getRoot on screen.
 * The fields are final, so an instance stays tied to one view tree, and a re-inflated tree needs a
 * new bind.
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

import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.dratebex.yunshi.ui.widgets.RockerView;

import com.dratebex.yunshi.R;

/**
 * Holds the views of R.layout.activity_qiao_an_device_play (QiaoAnDevicePlayActivity): the one or two
 * live pictures, the play states, the portrait and landscape title bars, the landscape PTZ joystick,
 * the status row, the control bar and the function entries.
 */
public final class ActivityQiaoAnDevicePlayBinding implements ViewBinding {
  /**
   * Holds the view given to bind after it was cast to RelativeLayout; it is reached from outside
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, it is set once by the constructor from a view that bind found,
   * so it is never null while the instance exists.
   */
  @NonNull
  public final ImageView ivAudioCall;

  @NonNull
  public final ImageView ivBack;

  /**
   * This is a separate view from ivBack with its own id; nothing in this class links the portrait
   * and landscape copies, so callers update each one themselves.
   */
  @NonNull
  public final ImageView ivBackLandscape;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivDeviceDetail;

  @NonNull
  public final ImageView ivDeviceDetailLandscape;

  @NonNull
  public final ImageView ivDevicePlayCapture;

  /**
   * It is declared as TextView although its id starts with iv. bind assigns the lookup result to a
   * TextView variable, so a view of another class under R.id.iv_device_play_definition makes bind
   * throw ClassCastException.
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
  public final LinearLayout llBottomControlContainer;

  @NonNull
  public final LinearLayout llCardPlay;

  @NonNull
  public final LinearLayout llCloudBackPlay;

  @NonNull
  public final LinearLayout llDeviceStatusContainer;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llPlayErrorContainer;

  @NonNull
  public final LinearLayout llPlayLoadingContainer;

  @NonNull
  public final LinearLayout llPlayOfflineContainer;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final LinearLayout llTitleContainerLandscape;

  /**
   * Both monitor views must be present in the layout for bind to succeed, whatever the screen
   * later shows in them; their class comes from the com.belvirex.androidmysdk.live.view package.
   */
  @NonNull
  public final MYVideoMonitor monitorPrimary;

  @NonNull
  public final MYVideoMonitor monitorSecondary;

  @NonNull
  public final RelativeLayout rlAudioCall;

  @NonNull
  public final RelativeLayout rlCloud;

  @NonNull
  public final RelativeLayout rlMonitorSecondary;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlPlayerContainer;

  @NonNull
  public final RelativeLayout rlVideoCall;

  /**
   * It is typed as the app's own RockerView, so the layout must use that class under
   * R.id.rv_panel_landscape or bind throws ClassCastException.
   */
  @NonNull
  public final RockerView rvPanelLandscape;

  @NonNull
  public final TextView tvBatteryLevel;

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
  public final TextView tvPlayErrorMessage;

  @NonNull
  public final TextView tvPlayRetry;

  /**
   * The constructor is private and reached only from bind, which passes the views in the same
   * order as this parameter list. Keeping the two orders matched matters, because many parameters
   * share a type and a swapped pair would still compile.
   */
  private ActivityQiaoAnDevicePlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAudioCall, @NonNull ImageView ivBack, @NonNull ImageView ivBackLandscape, @NonNull ImageView ivCloud, @NonNull ImageView ivDeviceDetail, @NonNull ImageView ivDeviceDetailLandscape, @NonNull ImageView ivDevicePlayCapture, @NonNull TextView ivDevicePlayDefinition, @NonNull ImageView ivDevicePlayRecordVideo, @NonNull ImageView ivDevicePlayRotate, @NonNull ImageView ivDevicePlayVolumeAdjust, @NonNull ImageView ivDeviceStatus, @NonNull ImageView ivMore, @NonNull ImageView ivVideoCall, @NonNull ImageView ivWifi, @NonNull LinearLayout llBottomControlContainer, @NonNull LinearLayout llCardPlay, @NonNull LinearLayout llCloudBackPlay, @NonNull LinearLayout llDeviceStatusContainer, @NonNull LinearLayout llMessage, @NonNull LinearLayout llPlayErrorContainer, @NonNull LinearLayout llPlayLoadingContainer, @NonNull LinearLayout llPlayOfflineContainer, @NonNull LinearLayout llTitleContainer, @NonNull LinearLayout llTitleContainerLandscape, @NonNull MYVideoMonitor monitorPrimary, @NonNull MYVideoMonitor monitorSecondary, @NonNull RelativeLayout rlAudioCall, @NonNull RelativeLayout rlCloud, @NonNull RelativeLayout rlMonitorSecondary, @NonNull RelativeLayout rlMore, @NonNull RelativeLayout rlPlayerContainer, @NonNull RelativeLayout rlVideoCall, @NonNull RockerView rvPanelLandscape, @NonNull TextView tvBatteryLevel, @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNameLandscape, @NonNull TextView tvDevicePlayOfflineTime, @NonNull TextView tvDevicePlayRecording, @NonNull TextView tvDeviceStatus, @NonNull TextView tvPlayErrorMessage, @NonNull TextView tvPlayRetry) {
    this.rootView = rootView;
    this.ivAudioCall = ivAudioCall;
    this.ivBack = ivBack;
    this.ivBackLandscape = ivBackLandscape;
    this.ivCloud = ivCloud;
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
    this.llBottomControlContainer = llBottomControlContainer;
    this.llCardPlay = llCardPlay;
    this.llCloudBackPlay = llCloudBackPlay;
    this.llDeviceStatusContainer = llDeviceStatusContainer;
    this.llMessage = llMessage;
    this.llPlayErrorContainer = llPlayErrorContainer;
    this.llPlayLoadingContainer = llPlayLoadingContainer;
    this.llPlayOfflineContainer = llPlayOfflineContainer;
    this.llTitleContainer = llTitleContainer;
    this.llTitleContainerLandscape = llTitleContainerLandscape;
    this.monitorPrimary = monitorPrimary;
    this.monitorSecondary = monitorSecondary;
    this.rlAudioCall = rlAudioCall;
    this.rlCloud = rlCloud;
    this.rlMonitorSecondary = rlMonitorSecondary;
    this.rlMore = rlMore;
    this.rlPlayerContainer = rlPlayerContainer;
    this.rlVideoCall = rlVideoCall;
    this.rvPanelLandscape = rvPanelLandscape;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameLandscape = tvDeviceNameLandscape;
    this.tvDevicePlayOfflineTime = tvDevicePlayOfflineTime;
    this.tvDevicePlayRecording = tvDevicePlayRecording;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvPlayErrorMessage = tvPlayErrorMessage;
    this.tvPlayRetry = tvPlayRetry;
  }

  /**
   * Returns the view given to bind, typed RelativeLayout because bind cast it; the layout's root
   * must therefore be a RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params until the root
   * is added somewhere.
   */
  @NonNull
  public static ActivityQiaoAnDevicePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQiaoAnDevicePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout's
    // own root rather than the parent; passing the parent still lets it build the root's layout
    // params from the XML.
    View root = inflater.inflate(R.layout.activity_qiao_an_device_play, parent, false);
    // When attachToParent is true, parent must be non-null; with null, addView throws
    // NullPointerException after the layout was already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws, the root stays added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, including one inflated elsewhere. It
   * looks up the 42 children in a fixed order and stops at the first one that is absent.
   */
  @NonNull
  public static ActivityQiaoAnDevicePlayBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still names that view for the error after
    // the block.
    int id;
    // Every null lookup breaks out of this labeled block to the throw below; the block never
    // simply runs to its end, because its last statement returns.
    missingId: {
      id = R.id.iv_audio_call;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing has the id; the result is cast to the variable's type on assignment.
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

      id = R.id.iv_cloud;
      ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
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

      id = R.id.ll_bottom_control_container;
      LinearLayout llBottomControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomControlContainer == null) {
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

      id = R.id.ll_play_error_container;
      LinearLayout llPlayErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayErrorContainer == null) {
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

      id = R.id.monitor_primary;
      MYVideoMonitor monitorPrimary = ViewBindings.findChildViewById(rootView, id);
      if (monitorPrimary == null) {
        break missingId;
      }

      id = R.id.monitor_secondary;
      MYVideoMonitor monitorSecondary = ViewBindings.findChildViewById(rootView, id);
      if (monitorSecondary == null) {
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

      id = R.id.rl_monitor_secondary;
      RelativeLayout rlMonitorSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rlMonitorSecondary == null) {
        break missingId;
      }

      id = R.id.rl_more;
      // Lookups follow this fixed sequence rather than layout order, so when several views are
      // missing the error names the first one here. For example, with rl_more and tv_play_retry
      // both absent, it reports rl_more.
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rl_player_container;
      RelativeLayout rlPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerContainer == null) {
        break missingId;
      }

      id = R.id.rl_video_call;
      RelativeLayout rlVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoCall == null) {
        break missingId;
      }

      id = R.id.rv_panel_landscape;
      RockerView rvPanelLandscape = ViewBindings.findChildViewById(rootView, id);
      if (rvPanelLandscape == null) {
        break missingId;
      }

      id = R.id.tv_battery_level;
      TextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevel == null) {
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

      id = R.id.tv_play_error_message;
      TextView tvPlayErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_play_retry;
      // This is the last lookup; once it passes, all 42 views are known to exist with their
      // expected types.
      TextView tvPlayRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayRetry == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup passed, so a layout with
      // the wrong root type throws ClassCastException rather than the missing-view error.
      return new ActivityQiaoAnDevicePlayBinding((RelativeLayout) rootView, ivAudioCall, ivBack, ivBackLandscape, ivCloud, ivDeviceDetail, ivDeviceDetailLandscape, ivDevicePlayCapture, ivDevicePlayDefinition, ivDevicePlayRecordVideo, ivDevicePlayRotate, ivDevicePlayVolumeAdjust, ivDeviceStatus, ivMore, ivVideoCall, ivWifi, llBottomControlContainer, llCardPlay, llCloudBackPlay, llDeviceStatusContainer, llMessage, llPlayErrorContainer, llPlayLoadingContainer, llPlayOfflineContainer, llTitleContainer, llTitleContainerLandscape, monitorPrimary, monitorSecondary, rlAudioCall, rlCloud, rlMonitorSecondary, rlMore, rlPlayerContainer, rlVideoCall, rvPanelLandscape, tvBatteryLevel, tvDeviceName, tvDeviceNameLandscape, tvDevicePlayOfflineTime, tvDevicePlayRecording, tvDeviceStatus, tvPlayErrorMessage, tvPlayRetry);
    }
    // Reached only through a break. getResourceName turns the int id into the full
    // package:id/entry name, so a missing iv_back gives "<package>:id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull fields honest, because no instance is ever built with a
    // null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
