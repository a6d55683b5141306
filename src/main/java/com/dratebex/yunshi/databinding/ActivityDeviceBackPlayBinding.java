/*
 * Binds the views of the activity_device_back_play layout to typed fields, so callers reach them
 * without calling findViewById themselves. inflate builds the view tree from that layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order and hands the
 * results to the private constructor, which only stores them. If any id is absent, bind throws
 * before a binding is built, so a returned binding never holds a null view. getRoot hands back the
 * root, which must be a RelativeLayout.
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
import com.contrarywind.view.WheelView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.dratebex.yunshi.R;
import com.dratebex.yunshi.widges.timershaft.TimerShaftBar;

/**
 * Implements ViewBinding so generic code can get any binding's root through getRoot. Every field
 * is final, so the view references are fixed for the binding's lifetime and all point into the
 * tree under rootView.
 */
public final class ActivityDeviceBackPlayBinding implements ViewBinding {
  /**
   * The same View object that bind received, cast to RelativeLayout. It is kept private and
   * exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.device_play_view. devicePlayView2 is a separate ScaleTextureView found under
   * its own id, R.id.device_play_view_2, so the two are distinct instances.
   */
  @NonNull
  public final ScaleTextureView devicePlayView;

  @NonNull
  public final ScaleTextureView devicePlayView2;

  /**
   * Many of these views come in pairs, a plain one and one with a Landscape suffix, each with its
   * own id. bind looks up both members of every pair, so the layout must contain both whatever the
   * orientation.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackLandscape;

  @NonNull
  public final ImageView ivCharge;

  @NonNull
  public final ImageView ivDeviceDetail;

  @NonNull
  public final ImageView ivDeviceDetailLandscape;

  @NonNull
  public final ImageView ivDevicePlayCapture;

  @NonNull
  public final ImageView ivDevicePlayCaptureLandscape;

  @NonNull
  public final ImageView ivDevicePlayControl;

  @NonNull
  public final ImageView ivDevicePlayControlLandscape;

  @NonNull
  public final ImageView ivDevicePlayRotate;

  @NonNull
  public final ImageView ivDevicePlayRotateLandscape;

  @NonNull
  public final ImageView ivDevicePlayVolumeAdjust;

  @NonNull
  public final ImageView ivDevicePlayVolumeAdjustLandscape;

  /**
   * Bound to R.id.iv_device_status. Like every field, it is non-null in any constructed binding
   * because bind throws rather than pass a null.
   */
  @NonNull
  public final ImageView ivDeviceStatus;

  @NonNull
  public final ImageView ivWifi;

  /**
   * The LinearLayout fields are looked up in the order declared here. A missing id is reported
   * only if no earlier lookup in bind failed first.
   */
  @NonNull
  public final LinearLayout llBottomOperateContainerLandscape;

  @NonNull
  public final LinearLayout llContentCollection;

  @NonNull
  public final LinearLayout llDeviceStatusContainer;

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

  /**
   * A RelativeLayout child found by R.id.rl_device_play_container. It is distinct from the root
   * RelativeLayout held in rootView.
   */
  @NonNull
  public final RelativeLayout rlDevicePlayContainer;

  /**
   * A SpinKitView from the spinkit library, looked up like the other views. An id of a different
   * view type would fail on the cast at assignment rather than yield null.
   */
  @NonNull
  public final SpinKitView spinKit;

  /**
   * Its id constant is R.id.timeAxisView, in camel case unlike the snake_case ids used for the
   * other views. Renaming it in the layout needs the matching change in bind.
   */
  @NonNull
  public final TimerShaftBar timeAxisView;

  /**
   * The TextView fields run from tvBatteryLevel to videoDateText. In bind they are searched after
   * timeAxisView and before the wheel views.
   */
  @NonNull
  public final TextView tvBatteryLevel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNameLandscape;

  @NonNull
  public final TextView tvDevicePlayOfflineTime;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvPlayCancelHibernate;

  @NonNull
  public final TextView tvPlayErrorMessage;

  @NonNull
  public final TextView tvPlayRetry;

  @NonNull
  public final TextView tvPlaySpeed;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView videoDateText;

  /**
   * There are six WheelView fields from the contrarywind library: three whose names start with
   * wheelViewBegin and three with wheelViewEnd. Each has its own id and each must be present.
   */
  @NonNull
  public final WheelView wheelViewBeginHour;

  @NonNull
  public final WheelView wheelViewBeginMinute;

  @NonNull
  public final WheelView wheelViewBeginSecond;

  @NonNull
  public final WheelView wheelViewEndHour;

  @NonNull
  public final WheelView wheelViewEndMinute;

  @NonNull
  public final WheelView wheelViewEndSecond;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameters follow the field order, and bind passes them in that same order.
   */
  private ActivityDeviceBackPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaleTextureView devicePlayView, @NonNull ScaleTextureView devicePlayView2,
      @NonNull ImageView ivBack, @NonNull ImageView ivBackLandscape, @NonNull ImageView ivCharge,
      @NonNull ImageView ivDeviceDetail, @NonNull ImageView ivDeviceDetailLandscape,
      @NonNull ImageView ivDevicePlayCapture, @NonNull ImageView ivDevicePlayCaptureLandscape,
      @NonNull ImageView ivDevicePlayControl, @NonNull ImageView ivDevicePlayControlLandscape,
      @NonNull ImageView ivDevicePlayRotate, @NonNull ImageView ivDevicePlayRotateLandscape,
      @NonNull ImageView ivDevicePlayVolumeAdjust, @NonNull ImageView ivDevicePlayVolumeAdjustLandscape,
      @NonNull ImageView ivDeviceStatus, @NonNull ImageView ivWifi,
      @NonNull LinearLayout llBottomOperateContainerLandscape,
      @NonNull LinearLayout llContentCollection, @NonNull LinearLayout llDeviceStatusContainer,
      @NonNull LinearLayout llPlayBottomControlContainer,
      @NonNull LinearLayout llPlayControlContainer, @NonNull LinearLayout llPlayErrorContainer,
      @NonNull LinearLayout llPlayHibernateContainer, @NonNull LinearLayout llPlayLoadingContainer,
      @NonNull LinearLayout llPlayOfflineContainer, @NonNull LinearLayout llTitleContainer,
      @NonNull LinearLayout llTitleContainerLandscape,
      @NonNull RelativeLayout rlDevicePlayContainer, @NonNull SpinKitView spinKit,
      @NonNull TimerShaftBar timeAxisView, @NonNull TextView tvBatteryLevel,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNameLandscape,
      @NonNull TextView tvDevicePlayOfflineTime, @NonNull TextView tvDeviceStatus,
      @NonNull TextView tvEnd, @NonNull TextView tvEndTime,
      @NonNull TextView tvPlayCancelHibernate, @NonNull TextView tvPlayErrorMessage,
      @NonNull TextView tvPlayRetry, @NonNull TextView tvPlaySpeed, @NonNull TextView tvStart,
      @NonNull TextView tvStartTime, @NonNull TextView videoDateText,
      @NonNull WheelView wheelViewBeginHour, @NonNull WheelView wheelViewBeginMinute,
      @NonNull WheelView wheelViewBeginSecond, @NonNull WheelView wheelViewEndHour,
      @NonNull WheelView wheelViewEndMinute, @NonNull WheelView wheelViewEndSecond) {
    // Plain stores with no checks or copies. The fields hold the same view objects that live in
    // the inflated tree.
    this.rootView = rootView;
    this.devicePlayView = devicePlayView;
    this.devicePlayView2 = devicePlayView2;
    this.ivBack = ivBack;
    this.ivBackLandscape = ivBackLandscape;
    this.ivCharge = ivCharge;
    this.ivDeviceDetail = ivDeviceDetail;
    this.ivDeviceDetailLandscape = ivDeviceDetailLandscape;
    this.ivDevicePlayCapture = ivDevicePlayCapture;
    this.ivDevicePlayCaptureLandscape = ivDevicePlayCaptureLandscape;
    this.ivDevicePlayControl = ivDevicePlayControl;
    this.ivDevicePlayControlLandscape = ivDevicePlayControlLandscape;
    this.ivDevicePlayRotate = ivDevicePlayRotate;
    this.ivDevicePlayRotateLandscape = ivDevicePlayRotateLandscape;
    this.ivDevicePlayVolumeAdjust = ivDevicePlayVolumeAdjust;
    this.ivDevicePlayVolumeAdjustLandscape = ivDevicePlayVolumeAdjustLandscape;
    this.ivDeviceStatus = ivDeviceStatus;
    this.ivWifi = ivWifi;
    this.llBottomOperateContainerLandscape = llBottomOperateContainerLandscape;
    this.llContentCollection = llContentCollection;
    this.llDeviceStatusContainer = llDeviceStatusContainer;
    this.llPlayBottomControlContainer = llPlayBottomControlContainer;
    this.llPlayControlContainer = llPlayControlContainer;
    this.llPlayErrorContainer = llPlayErrorContainer;
    this.llPlayHibernateContainer = llPlayHibernateContainer;
    this.llPlayLoadingContainer = llPlayLoadingContainer;
    this.llPlayOfflineContainer = llPlayOfflineContainer;
    this.llTitleContainer = llTitleContainer;
    this.llTitleContainerLandscape = llTitleContainerLandscape;
    this.rlDevicePlayContainer = rlDevicePlayContainer;
    this.spinKit = spinKit;
    this.timeAxisView = timeAxisView;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameLandscape = tvDeviceNameLandscape;
    this.tvDevicePlayOfflineTime = tvDevicePlayOfflineTime;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvEnd = tvEnd;
    this.tvEndTime = tvEndTime;
    this.tvPlayCancelHibernate = tvPlayCancelHibernate;
    this.tvPlayErrorMessage = tvPlayErrorMessage;
    this.tvPlayRetry = tvPlayRetry;
    this.tvPlaySpeed = tvPlaySpeed;
    this.tvStart = tvStart;
    this.tvStartTime = tvStartTime;
    this.videoDateText = videoDateText;
    this.wheelViewBeginHour = wheelViewBeginHour;
    this.wheelViewBeginMinute = wheelViewBeginMinute;
    this.wheelViewBeginSecond = wheelViewBeginSecond;
    this.wheelViewEndHour = wheelViewEndHour;
    this.wheelViewEndMinute = wheelViewEndMinute;
    this.wheelViewEndSecond = wheelViewEndSecond;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the
   * root's concrete type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, LayoutInflater cannot create
   * LayoutParams for the root, so the root's layout_ attributes take effect only once it is added
   * to a container.
   */
  @NonNull
  public static ActivityDeviceBackPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityDeviceBackPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to inflate but attachToRoot is false. The parent is then used only to build
    // the root's LayoutParams, and the call returns the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_device_back_play, parent, false);
    // Attaching happens here as a separate step, so root still refers to the layout root whether
    // or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView call. If a required view is missing, the exception comes from
    // bind while the root stays added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, not only one made by inflate. rootView
   * must be a RelativeLayout, or the cast at construction throws ClassCastException after all
   * lookups succeed.
   */
  @NonNull
  public static ActivityDeviceBackPlayBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // A Java labeled block. id is declared before the label so it stays in scope after a break out
    // of the block.
    missingId: {
      // id is set before each lookup so that a break at the following check leaves it holding the
      // id that failed. Setting it after the lookup would report the previous view's id instead.
      id = R.id.device_play_view;
      // ViewBindings.findChildViewById searches the tree under rootView and returns null when
      // nothing carries the id. The generic result is cast to ScaleTextureView on assignment.
      ScaleTextureView devicePlayView = ViewBindings.findChildViewById(rootView, id);
      // Null is the only failure signal here. Every lookup repeats the same assign, search and
      // check steps.
      if (devicePlayView == null) {
        break missingId;
      }

      id = R.id.device_play_view_2;
      ScaleTextureView devicePlayView2 = ViewBindings.findChildViewById(rootView, id);
      if (devicePlayView2 == null) {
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

      id = R.id.iv_device_play_capture_landscape;
      ImageView ivDevicePlayCaptureLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayCaptureLandscape == null) {
        break missingId;
      }

      id = R.id.iv_device_play_control;
      ImageView ivDevicePlayControl = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayControl == null) {
        break missingId;
      }

      id = R.id.iv_device_play_control_landscape;
      ImageView ivDevicePlayControlLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayControlLandscape == null) {
        break missingId;
      }

      id = R.id.iv_device_play_rotate;
      ImageView ivDevicePlayRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayRotate == null) {
        break missingId;
      }

      id = R.id.iv_device_play_rotate_landscape;
      ImageView ivDevicePlayRotateLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayRotateLandscape == null) {
        break missingId;
      }

      id = R.id.iv_device_play_volume_adjust;
      ImageView ivDevicePlayVolumeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayVolumeAdjust == null) {
        break missingId;
      }

      id = R.id.iv_device_play_volume_adjust_landscape;
      ImageView ivDevicePlayVolumeAdjustLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlayVolumeAdjustLandscape == null) {
        break missingId;
      }

      id = R.id.iv_device_status;
      ImageView ivDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceStatus == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      // Example: a layout without ll_bottom_operate_container_landscape passes the eighteen
      // earlier lookups, then breaks here with id equal to
      // R.id.ll_bottom_operate_container_landscape.
      id = R.id.ll_bottom_operate_container_landscape;
      LinearLayout llBottomOperateContainerLandscape = ViewBindings.findChildViewById(rootView, id);
      if (llBottomOperateContainerLandscape == null) {
        break missingId;
      }

      id = R.id.ll_content_collection;
      LinearLayout llContentCollection = ViewBindings.findChildViewById(rootView, id);
      if (llContentCollection == null) {
        break missingId;
      }

      id = R.id.ll_device_status_container;
      LinearLayout llDeviceStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceStatusContainer == null) {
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

      // Searched by id within the tree, so this child RelativeLayout is matched by
      // R.id.rl_device_play_container and not by its type.
      id = R.id.rl_device_play_container;
      RelativeLayout rlDevicePlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDevicePlayContainer == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      // The lookup uses the camel-case constant R.id.timeAxisView. The declared type TimerShaftBar
      // must match the view in the layout for the assignment to succeed.
      id = R.id.timeAxisView;
      TimerShaftBar timeAxisView = ViewBindings.findChildViewById(rootView, id);
      if (timeAxisView == null) {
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

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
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

      id = R.id.tv_play_speed;
      TextView tvPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.video_date_text;
      TextView videoDateText = ViewBindings.findChildViewById(rootView, id);
      if (videoDateText == null) {
        break missingId;
      }

      // The six wheel lookups come last, begin before end, and hour, minute and second in turn. A
      // missing seconds wheel is reported only when all the hour and minute wheels were found.
      id = R.id.wheel_view_begin_hour;
      WheelView wheelViewBeginHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewBeginHour == null) {
        break missingId;
      }

      id = R.id.wheel_view_begin_minute;
      WheelView wheelViewBeginMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewBeginMinute == null) {
        break missingId;
      }

      id = R.id.wheel_view_begin_second;
      WheelView wheelViewBeginSecond = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewBeginSecond == null) {
        break missingId;
      }

      id = R.id.wheel_view_end_hour;
      WheelView wheelViewEndHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewEndHour == null) {
        break missingId;
      }

      id = R.id.wheel_view_end_minute;
      WheelView wheelViewEndMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewEndMinute == null) {
        break missingId;
      }

      // This is the final lookup. Passing this check means all fifty-one child views were found.
      id = R.id.wheel_view_end_second;
      WheelView wheelViewEndSecond = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewEndSecond == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null here. The return leaves
      // the method, which keeps the code after the block for the failure path.
      return new ActivityDeviceBackPlayBinding((RelativeLayout) rootView, devicePlayView,
          devicePlayView2, ivBack, ivBackLandscape, ivCharge, ivDeviceDetail,
          ivDeviceDetailLandscape, ivDevicePlayCapture, ivDevicePlayCaptureLandscape,
          ivDevicePlayControl, ivDevicePlayControlLandscape, ivDevicePlayRotate,
          ivDevicePlayRotateLandscape, ivDevicePlayVolumeAdjust, ivDevicePlayVolumeAdjustLandscape,
          ivDeviceStatus, ivWifi, llBottomOperateContainerLandscape, llContentCollection,
          llDeviceStatusContainer, llPlayBottomControlContainer, llPlayControlContainer,
          llPlayErrorContainer, llPlayHibernateContainer, llPlayLoadingContainer,
          llPlayOfflineContainer, llTitleContainer, llTitleContainerLandscape,
          rlDevicePlayContainer, spinKit, timeAxisView, tvBatteryLevel, tvDeviceName,
          tvDeviceNameLandscape, tvDevicePlayOfflineTime, tvDeviceStatus, tvEnd, tvEndTime,
          tvPlayCancelHibernate, tvPlayErrorMessage, tvPlayRetry, tvPlaySpeed, tvStart,
          tvStartTime, videoDateText, wheelViewBeginHour, wheelViewBeginMinute,
          wheelViewBeginSecond, wheelViewEndHour, wheelViewEndMinute, wheelViewEndSecond);
    }
    // Reached only through a break, with id holding the first id that was not found. When several
    // views are missing, only the earliest one in the lookup order is reported. getResourceName
    // gives the full name, e.g. "com.dratebex.yunshi:id/iv_back", so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resolved resource name. id always comes from
    // an R.id constant, so getResourceName has a name to return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
