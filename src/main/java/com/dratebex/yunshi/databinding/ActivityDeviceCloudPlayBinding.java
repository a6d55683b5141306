/*
 * Gives typed access to the views of the cloud playback screen layout. Either inflate method
 * builds the layout tree and then calls bind, which looks up every required child by ID and hands
 * them all to the private constructor, where they are kept in final public fields. getRoot returns
 * the top RelativeLayout, the view a host shows on screen. A binding exists only when every
 * looked-up view is present and of its declared type. Otherwise bind throws, so a half-filled
 * binding can never exist.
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

import com.pelvatix.library_player.NiceVideoPlayer;
import com.github.ybq.android.spinkit.SpinKitView;
import com.dratebex.yunshi.R;
import com.dratebex.yunshi.widges.timershaft.TimerShaftBar;

/**
 * Holds one reference per required view in the activity_device_cloud_play layout; instances come
 * only from bind, directly or through inflate, because the constructor is private.
 */
public final class ActivityDeviceCloudPlayBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it is what getRoot returns and is never
   * looked up by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Fields ending in Landscape sit beside same-named fields without the suffix; both members of
   * each pair must exist in the layout, since bind requires every one of them.
   */
  @NonNull
  public final ImageView ivBackLandscape;

  @NonNull
  public final ImageView ivDeviceDetail;

  @NonNull
  public final ImageView ivDeviceDetailLandscape;

  @NonNull
  public final ImageView ivDevicePlayCapture;

  @NonNull
  public final ImageView ivDevicePlayCaptureLandscape;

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

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout llBottomOperateContainerLandscape;

  @NonNull
  public final LinearLayout llContentCollection;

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
   * Declared as RelativeLayout, so the view under rl_device_play_container must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlDevicePlayContainer;

  /**
   * Typed as the player class from com.pelvatix.library_player despite the rl prefix; rl_play must
   * be that class in the layout.
   */
  @NonNull
  public final NiceVideoPlayer rlPlay;

  /**
   * A second, separate player instance bound from rl_play_small; it is not the same object as
   * rlPlay.
   */
  @NonNull
  public final NiceVideoPlayer rlPlaySmall;

  @NonNull
  public final SpinKitView spinKit;

  /**
   * Custom view from this app's widges.timershaft package, bound from an ID written in camelCase,
   * unlike the other IDs.
   */
  @NonNull
  public final TimerShaftBar timeAxisView;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNameLandscape;

  @NonNull
  public final TextView tvDevicePlayOfflineTime;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPlayCancelHibernate;

  @NonNull
  public final TextView tvPlayErrorMessage;

  @NonNull
  public final TextView tvPlayRetry;

  @NonNull
  public final TextView tvPlaySpeed;

  @NonNull
  public final TextView videoDateText;

  /**
   * Takes 36 child views plus the root in the same order bind finds them; it does no checks of its
   * own and relies on bind having rejected every null.
   */
  private ActivityDeviceCloudPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackLandscape, @NonNull ImageView ivDeviceDetail,
      @NonNull ImageView ivDeviceDetailLandscape, @NonNull ImageView ivDevicePlayCapture,
      @NonNull ImageView ivDevicePlayCaptureLandscape,
      @NonNull ImageView ivDevicePlayControlLandscape, @NonNull ImageView ivDevicePlayRotate,
      @NonNull ImageView ivDevicePlayRotateLandscape,
      @NonNull ImageView ivDevicePlayVolumeAdjust,
      @NonNull ImageView ivDevicePlayVolumeAdjustLandscape, @NonNull ImageView ivPlayPause,
      @NonNull LinearLayout llBottomOperateContainerLandscape,
      @NonNull LinearLayout llContentCollection,
      @NonNull LinearLayout llPlayBottomControlContainer,
      @NonNull LinearLayout llPlayControlContainer, @NonNull LinearLayout llPlayErrorContainer,
      @NonNull LinearLayout llPlayHibernateContainer,
      @NonNull LinearLayout llPlayLoadingContainer, @NonNull LinearLayout llPlayOfflineContainer,
      @NonNull LinearLayout llTitleContainer, @NonNull LinearLayout llTitleContainerLandscape,
      @NonNull RelativeLayout rlDevicePlayContainer, @NonNull NiceVideoPlayer rlPlay,
      @NonNull NiceVideoPlayer rlPlaySmall, @NonNull SpinKitView spinKit,
      @NonNull TimerShaftBar timeAxisView, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceNameLandscape, @NonNull TextView tvDevicePlayOfflineTime,
      @NonNull TextView tvDownload, @NonNull TextView tvPlayCancelHibernate,
      @NonNull TextView tvPlayErrorMessage, @NonNull TextView tvPlayRetry,
      @NonNull TextView tvPlaySpeed, @NonNull TextView videoDateText) {
    // Only references are stored, so a change made through any field acts on the live view in the
    // displayed hierarchy.
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackLandscape = ivBackLandscape;
    this.ivDeviceDetail = ivDeviceDetail;
    this.ivDeviceDetailLandscape = ivDeviceDetailLandscape;
    this.ivDevicePlayCapture = ivDevicePlayCapture;
    this.ivDevicePlayCaptureLandscape = ivDevicePlayCaptureLandscape;
    this.ivDevicePlayControlLandscape = ivDevicePlayControlLandscape;
    this.ivDevicePlayRotate = ivDevicePlayRotate;
    this.ivDevicePlayRotateLandscape = ivDevicePlayRotateLandscape;
    this.ivDevicePlayVolumeAdjust = ivDevicePlayVolumeAdjust;
    this.ivDevicePlayVolumeAdjustLandscape = ivDevicePlayVolumeAdjustLandscape;
    this.ivPlayPause = ivPlayPause;
    this.llBottomOperateContainerLandscape = llBottomOperateContainerLandscape;
    this.llContentCollection = llContentCollection;
    this.llPlayBottomControlContainer = llPlayBottomControlContainer;
    this.llPlayControlContainer = llPlayControlContainer;
    this.llPlayErrorContainer = llPlayErrorContainer;
    this.llPlayHibernateContainer = llPlayHibernateContainer;
    this.llPlayLoadingContainer = llPlayLoadingContainer;
    this.llPlayOfflineContainer = llPlayOfflineContainer;
    this.llTitleContainer = llTitleContainer;
    this.llTitleContainerLandscape = llTitleContainerLandscape;
    this.rlDevicePlayContainer = rlDevicePlayContainer;
    this.rlPlay = rlPlay;
    this.rlPlaySmall = rlPlaySmall;
    this.spinKit = spinKit;
    this.timeAxisView = timeAxisView;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameLandscape = tvDeviceNameLandscape;
    this.tvDevicePlayOfflineTime = tvDevicePlayOfflineTime;
    this.tvDownload = tvDownload;
    this.tvPlayCancelHibernate = tvPlayCancelHibernate;
    this.tvPlayErrorMessage = tvPlayErrorMessage;
    this.tvPlayRetry = tvPlayRetry;
    this.tvPlaySpeed = tvPlaySpeed;
    this.videoDateText = videoDateText;
  }

  /**
   * Returns the same object given to bind, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers with no parent, such as an activity passing the result of getRoot
   * to setContentView.
   */
  @NonNull
  public static ActivityDeviceCloudPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no LayoutParams for the root, so its layout_
    // attributes from XML do not apply until a container gives it params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   */
  @NonNull
  public static ActivityDeviceCloudPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the inflater returns the layout
    // root itself rather than the parent; parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_device_cloud_play, parent, false);
    // Attaching happens by hand after inflation, so the root is added to parent with the params
    // made for it above.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the new root whether or not it was attached, so a layout missing a
    // required ID fails here just as a direct bind would.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a RelativeLayout; if it is not, every lookup may
   * still succeed and the cast at the return then throws ClassCastException.
   */
  @NonNull
  public static ActivityDeviceCloudPlayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported after the block.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, skipping the
    // constructor call; id always holds the ID tried last, so after a break it names the missing
    // view.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView, and each result is
      // assigned to its declared type, which must match the view class in the layout.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the first is reported.
      // Example: if iv_back is found but iv_back_landscape is absent, id is left at
      // R.id.iv_back_landscape and the exception names that ID.
      id = R.id.iv_back_landscape;
      ImageView ivBackLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivBackLandscape == null) {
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

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      // Same pattern for the LinearLayout group; a view that exists under the ID but is not a
      // LinearLayout fails by ClassCastException, not by the missing-view path.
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

      id = R.id.rl_device_play_container;
      RelativeLayout rlDevicePlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDevicePlayContainer == null) {
        break missingId;
      }

      // rl_play and rl_play_small are looked up separately and must both be present even if only
      // one is shown at a time.
      id = R.id.rl_play;
      NiceVideoPlayer rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.rl_play_small;
      NiceVideoPlayer rlPlaySmall = ViewBindings.findChildViewById(rootView, id);
      if (rlPlaySmall == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      // The lookup uses R.id.timeAxisView, so renaming that ID in the XML requires changing it
      // here as well.
      id = R.id.timeAxisView;
      TimerShaftBar timeAxisView = ViewBindings.findChildViewById(rootView, id);
      if (timeAxisView == null) {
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

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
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

      // Last lookup; reaching past this check means all 36 views were found.
      id = R.id.video_date_text;
      TextView videoDateText = ViewBindings.findChildViewById(rootView, id);
      if (videoDateText == null) {
        break missingId;
      }

      // Reached only when no break occurred; the root cast happens here, after all children are
      // known to exist.
      return new ActivityDeviceCloudPlayBinding((RelativeLayout) rootView, ivBack, ivBackLandscape,
          ivDeviceDetail, ivDeviceDetailLandscape, ivDevicePlayCapture,
          ivDevicePlayCaptureLandscape, ivDevicePlayControlLandscape, ivDevicePlayRotate,
          ivDevicePlayRotateLandscape, ivDevicePlayVolumeAdjust, ivDevicePlayVolumeAdjustLandscape,
          ivPlayPause, llBottomOperateContainerLandscape, llContentCollection,
          llPlayBottomControlContainer, llPlayControlContainer, llPlayErrorContainer,
          llPlayHibernateContainer, llPlayLoadingContainer, llPlayOfflineContainer,
          llTitleContainer, llTitleContainerLandscape, rlDevicePlayContainer, rlPlay, rlPlaySmall,
          spinKit, timeAxisView, tvDeviceName, tvDeviceNameLandscape, tvDevicePlayOfflineTime,
          tvDownload, tvPlayCancelHibernate, tvPlayErrorMessage, tvPlayRetry, tvPlaySpeed,
          videoDateText);
    }
    // getResourceName gives the full package:type/entry form, such as
    // com.dratebex.yunshi:id/tv_play_retry for a missing retry view, which tells the reader the
    // exact layout ID to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup failure surfaces as a NullPointerException carrying that name, so callers see an
    // unchecked exception from bind or inflate rather than a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
