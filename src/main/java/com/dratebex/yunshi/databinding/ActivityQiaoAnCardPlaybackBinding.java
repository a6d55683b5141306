/*
 * Binds the views of the activity_qiao_an_card_playback layout to typed final fields, so callers
 * reach each control without repeated ID lookups. Either inflate overload builds the view tree
 * from the layout resource and hands its root to bind. bind can also be called directly on a root
 * inflated elsewhere. bind finds every required child by ID in a fixed sequence and throws on the
 * first one that is absent, so a returned binding always has all fields set. The object holds only
 * final view references, and getRoot returns the top-level LinearLayout for setContentView or for
 * adding to a parent.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;

public final class ActivityQiaoAnCardPlaybackBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as the public
   * rootContainer field, stored under its declared LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTimeRuleContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackLandscape;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final ImageView ivCaptureLandscape;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivFullscreenLandscape;

  /**
   * The layout holds separate portrait and landscape views, such as ivPlayPause and
   * ivPlayPauseLandscape. Both of each pair are required by bind, so the layout must contain both
   * even if only one is shown at a time.
   */
  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPlayPauseLandscape;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final ImageView ivVolumeLandscape;

  @NonNull
  public final LinearLayout llBottomControlContainer;

  @NonNull
  public final LinearLayout llBottomOperateContainerLandscape;

  @NonNull
  public final LinearLayout llCloudAd;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llFilterContainer;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final LinearLayout llTitleContainerLandscape;

  /**
   * Custom view types from other libraries, MYVideoMonitor here and NewTimeRuleView below, are
   * looked up and cast exactly like the framework widgets. The layout's element for each ID must
   * therefore be that class or a subclass.
   */
  @NonNull
  public final MYVideoMonitor monitorPrimary;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final FrameLayout rlPlayerContainer;

  /**
   * Not found by an ID search: bind casts the root itself to LinearLayout. So rootContainer and
   * getRoot() return the same instance.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final NewTimeRuleView timeRuleView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvNextDay;

  @NonNull
  public final TextView tvPlaySpeed;

  @NonNull
  public final TextView tvPlayerHint;

  @NonNull
  public final TextView tvPrevDay;

  @NonNull
  public final TextView tvScanTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLandscape;

  /**
   * Private because every instance comes from bind, which guarantees that each argument is
   * non-null before construction. The parameter order must match the argument order of the single
   * call in bind.
   */
  private ActivityQiaoAnCardPlaybackBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTimeRuleContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackLandscape, @NonNull ImageView ivCapture,
      @NonNull ImageView ivCaptureLandscape, @NonNull ImageView ivFilter,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivFullscreenLandscape,
      @NonNull ImageView ivPlayPause, @NonNull ImageView ivPlayPauseLandscape,
      @NonNull ImageView ivRecord, @NonNull ImageView ivSettings, @NonNull ImageView ivShare,
      @NonNull ImageView ivVolume, @NonNull ImageView ivVolumeLandscape,
      @NonNull LinearLayout llBottomControlContainer,
      @NonNull LinearLayout llBottomOperateContainerLandscape, @NonNull LinearLayout llCloudAd,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout llFilterContainer, @NonNull LinearLayout llTitleContainer,
      @NonNull LinearLayout llTitleContainerLandscape, @NonNull MYVideoMonitor monitorPrimary,
      @NonNull ProgressBar progressLoading, @NonNull FrameLayout rlPlayerContainer,
      @NonNull LinearLayout rootContainer, @NonNull NewTimeRuleView timeRuleView,
      @NonNull TextView tvDate, @NonNull TextView tvEmpty, @NonNull TextView tvFilter,
      @NonNull TextView tvNextDay, @NonNull TextView tvPlaySpeed, @NonNull TextView tvPlayerHint,
      @NonNull TextView tvPrevDay, @NonNull TextView tvScanTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleLandscape) {
    this.rootView = rootView;
    this.flTimeRuleContainer = flTimeRuleContainer;
    this.ivBack = ivBack;
    this.ivBackLandscape = ivBackLandscape;
    this.ivCapture = ivCapture;
    this.ivCaptureLandscape = ivCaptureLandscape;
    this.ivFilter = ivFilter;
    this.ivFullscreen = ivFullscreen;
    this.ivFullscreenLandscape = ivFullscreenLandscape;
    this.ivPlayPause = ivPlayPause;
    this.ivPlayPauseLandscape = ivPlayPauseLandscape;
    this.ivRecord = ivRecord;
    this.ivSettings = ivSettings;
    this.ivShare = ivShare;
    this.ivVolume = ivVolume;
    this.ivVolumeLandscape = ivVolumeLandscape;
    this.llBottomControlContainer = llBottomControlContainer;
    this.llBottomOperateContainerLandscape = llBottomOperateContainerLandscape;
    this.llCloudAd = llCloudAd;
    this.llDate = llDate;
    this.llFilter = llFilter;
    this.llFilterContainer = llFilterContainer;
    this.llTitleContainer = llTitleContainer;
    this.llTitleContainerLandscape = llTitleContainerLandscape;
    this.monitorPrimary = monitorPrimary;
    this.progressLoading = progressLoading;
    this.rlPlayerContainer = rlPlayerContainer;
    this.rootContainer = rootContainer;
    this.timeRuleView = timeRuleView;
    this.tvDate = tvDate;
    this.tvEmpty = tvEmpty;
    this.tvFilter = tvFilter;
    this.tvNextDay = tvNextDay;
    this.tvPlaySpeed = tvPlaySpeed;
    this.tvPlayerHint = tvPlayerHint;
    this.tvPrevDay = tvPrevDay;
    this.tvScanTime = tvScanTime;
    this.tvTitle = tvTitle;
    this.tvTitleLandscape = tvTitleLandscape;
  }

  /**
   * Satisfies ViewBinding by returning the root as a LinearLayout rather than a plain View, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. The root gets no parent layout params until the
   * caller adds it somewhere, which suits setContentView.
   */
  @NonNull
  public static ActivityQiaoAnCardPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then attaches manually, so the returned root is
   * the inflated layout and never the parent. Passing a parent still lets LayoutInflater build
   * layout params from it. A true attachToParent needs a non-null parent, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static ActivityQiaoAnCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qiao_an_card_playback, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind then throws for a missing child, the
      // partly usable root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated root, including one from a fragment or include. It fails with
   * NullPointerException naming the first missing ID, or with ClassCastException if a found view
   * or the root has a different type than expected.
   */
  @NonNull
  public static ActivityQiaoAnCardPlaybackBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being searched for. After a break, it identifies exactly which
    // view was missing, which the error message after the block depends on.
    int id;
    // A labeled block works as a single exit for all lookup failures. Each null result breaks out
    // to the shared error code below, and only the path where every lookup succeeds reaches the
    // return inside the block.
    missingId: {
      id = R.id.fl_time_rule_container;
      // ViewBindings.findChildViewById searches the descendants of rootView. The assignment to a
      // typed local casts the result implicitly, so a view of the wrong class fails here rather
      // than later.
      FrameLayout flTimeRuleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTimeRuleContainer == null) {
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

      id = R.id.iv_capture;
      ImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.iv_capture_landscape;
      ImageView ivCaptureLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptureLandscape == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen_landscape;
      ImageView ivFullscreenLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenLandscape == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_play_pause_landscape;
      ImageView ivPlayPauseLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPauseLandscape == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.iv_volume_landscape;
      ImageView ivVolumeLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeLandscape == null) {
        break missingId;
      }

      id = R.id.ll_bottom_control_container;
      LinearLayout llBottomControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomControlContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottom_operate_container_landscape;
      LinearLayout llBottomOperateContainerLandscape = ViewBindings.findChildViewById(rootView, id);
      if (llBottomOperateContainerLandscape == null) {
        break missingId;
      }

      id = R.id.ll_cloud_ad;
      LinearLayout llCloudAd = ViewBindings.findChildViewById(rootView, id);
      if (llCloudAd == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_filter_container;
      LinearLayout llFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFilterContainer == null) {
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

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rl_player_container;
      FrameLayout rlPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id is not updated here. If the root is not a
      // LinearLayout, a ClassCastException is thrown at this point, and only after the lookups
      // above have all succeeded.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.time_rule_view;
      NewTimeRuleView timeRuleView = ViewBindings.findChildViewById(rootView, id);
      if (timeRuleView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_next_day;
      TextView tvNextDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDay == null) {
        break missingId;
      }

      id = R.id.tv_play_speed;
      TextView tvPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      id = R.id.tv_player_hint;
      TextView tvPlayerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerHint == null) {
        break missingId;
      }

      id = R.id.tv_prev_day;
      TextView tvPrevDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevDay == null) {
        break missingId;
      }

      id = R.id.tv_scan_time;
      TextView tvScanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_landscape;
      TextView tvTitleLandscape = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLandscape == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and as rootContainer, so both fields refer to
      // one object.
      return new ActivityQiaoAnCardPlaybackBinding((LinearLayout) rootView, flTimeRuleContainer,
          ivBack, ivBackLandscape, ivCapture, ivCaptureLandscape, ivFilter, ivFullscreen,
          ivFullscreenLandscape, ivPlayPause, ivPlayPauseLandscape, ivRecord, ivSettings, ivShare,
          ivVolume, ivVolumeLandscape, llBottomControlContainer, llBottomOperateContainerLandscape,
          llCloudAd, llDate, llFilter, llFilterContainer, llTitleContainer, llTitleContainerLandscape,
          monitorPrimary, progressLoading, rlPlayerContainer, rootContainer, timeRuleView, tvDate,
          tvEmpty, tvFilter, tvNextDay, tvPlaySpeed, tvPlayerHint, tvPrevDay, tvScanTime, tvTitle,
          tvTitleLandscape);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName turns
    // it into the full package:type/entry name, which makes the message readable. For example, a
    // layout without tv_scan_time gets through twenty-odd lookups and then reports that ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case is signalled by an unchecked exception rather than a null return, so
    // callers of inflate or bind never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
