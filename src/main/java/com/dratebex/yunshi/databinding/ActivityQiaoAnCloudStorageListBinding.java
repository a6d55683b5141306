/*
 * Binds the cloud-storage list screen's layout to typed references, so callers reach each view
 * without repeated id lookups. The inflate methods inflate the layout resource, optionally add the
 * result to a parent, and pass the root to bind. bind looks up all twenty-eight child views by id
 * in a fixed order and passes them, with the root, to the private constructor. The resulting
 * object never changes, because every field is final and set once. If any view is missing, bind
 * throws rather than returning a partial binding, so a layout edit that drops or renames one of
 * these ids fails as soon as the screen is bound.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;
import com.raldatro.lib_video.ijk.IjkVideoView;

/**
 * Implements ViewBinding but narrows getRoot to LinearLayout, so callers can use the root's
 * LinearLayout methods without a cast.
 */
public final class ActivityQiaoAnCloudStorageListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type depends on the cast in bind, so a
   * layout whose top element is not a LinearLayout throws ClassCastException there, after every
   * child lookup has already succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClaimFreeCloud;

  @NonNull
  public final LinearLayout dateBar;

  @NonNull
  public final LinearLayout freeCloudCard;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackLandscape;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout llTitleContainerLandscape;

  @NonNull
  public final LinearLayout playControlBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekProgress;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFreeCloudDetail;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvNextDay;

  @NonNull
  public final TextView tvPreviousDay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLandscape;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvVideoStatus;

  /**
   * Its type comes from the lib_video package rather than the platform. findChildViewById is
   * generic, so a view with this id but a different class fails with ClassCastException at the
   * assignment instead of yielding null.
   */
  @NonNull
  public final IjkVideoView videoView;

  @NonNull
  public final FrameLayout videoViewLayout;

  /**
   * Private, so bind is the only way to create an instance. It stores its arguments without
   * checking them, relying on bind having already rejected every null lookup.
   */
  private ActivityQiaoAnCloudStorageListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClaimFreeCloud, @NonNull LinearLayout dateBar,
      @NonNull LinearLayout freeCloudCard, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackLandscape, @NonNull ImageView ivFullscreen,
      @NonNull ImageView ivMute, @NonNull ImageView ivPlayPause,
      @NonNull LinearLayout llTitleContainerLandscape, @NonNull LinearLayout playControlBar,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SeekBar seekProgress, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull LinearLayout titleBar, @NonNull TextView tvCurrentTime, @NonNull TextView tvDate,
      @NonNull TextView tvEmpty, @NonNull TextView tvFreeCloudDetail, @NonNull TextView tvManage,
      @NonNull TextView tvNextDay, @NonNull TextView tvPreviousDay, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleLandscape, @NonNull TextView tvTotalTime,
      @NonNull TextView tvVideoStatus, @NonNull IjkVideoView videoView,
      @NonNull FrameLayout videoViewLayout) {
    this.rootView = rootView;
    this.btnClaimFreeCloud = btnClaimFreeCloud;
    this.dateBar = dateBar;
    this.freeCloudCard = freeCloudCard;
    this.ivBack = ivBack;
    this.ivBackLandscape = ivBackLandscape;
    this.ivFullscreen = ivFullscreen;
    this.ivMute = ivMute;
    this.ivPlayPause = ivPlayPause;
    this.llTitleContainerLandscape = llTitleContainerLandscape;
    this.playControlBar = playControlBar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.seekProgress = seekProgress;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDate = tvDate;
    this.tvEmpty = tvEmpty;
    this.tvFreeCloudDetail = tvFreeCloudDetail;
    this.tvManage = tvManage;
    this.tvNextDay = tvNextDay;
    this.tvPreviousDay = tvPreviousDay;
    this.tvTitle = tvTitle;
    this.tvTitleLandscape = tvTitleLandscape;
    this.tvTotalTime = tvTotalTime;
    this.tvVideoStatus = tvVideoStatus;
    this.videoView = videoView;
    this.videoViewLayout = videoViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that was passed to bind, so adding it to a window or parent is the
    // caller's job unless inflate attached it.
    return rootView;
  }

  @NonNull
  public static ActivityQiaoAnCloudStorageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent is available to turn the root element's layout_ attributes
    // into LayoutParams. The caller or the Activity's setContentView supplies them later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQiaoAnCloudStorageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when a parent is given. That way the parent
    // is used only to build LayoutParams, and the call returns the inflated root itself rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_qiao_an_cloud_storage_list, parent, false);
    // Attaching is done here by hand instead. A true flag with a null parent reaches addView on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in the same lookup and validation, so a missing view fails
    // identically whether the layout was inflated here or elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityQiaoAnCloudStorageListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // Labelled block: the return at its end is reached only when every lookup succeeds. Any break
    // skips straight past it to the throw below, so no binding is ever built with a null field.
    missingId: {
      // Lookups run in the same order as the fields. If several views are absent, only the first
      // in this order is reported. For example, with both tv_date and tv_title missing, the error
      // names tv_date, because its lookup comes earlier.
      id = R.id.btn_claim_free_cloud;
      // Searches rootView's descendants for the id, and the result is cast to the declared type by
      // the assignment. Each later step overwrites id before its lookup, so id always matches the
      // view being checked.
      TextView btnClaimFreeCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimFreeCloud == null) {
        break missingId;
      }

      id = R.id.date_bar;
      LinearLayout dateBar = ViewBindings.findChildViewById(rootView, id);
      if (dateBar == null) {
        break missingId;
      }

      id = R.id.free_cloud_card;
      LinearLayout freeCloudCard = ViewBindings.findChildViewById(rootView, id);
      if (freeCloudCard == null) {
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

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ll_title_container_landscape;
      LinearLayout llTitleContainerLandscape = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainerLandscape == null) {
        break missingId;
      }

      id = R.id.play_control_bar;
      LinearLayout playControlBar = ViewBindings.findChildViewById(rootView, id);
      if (playControlBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_progress;
      SeekBar seekProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // The swipe refresh container and the list are looked up independently from the same root.
      // This still works if the list is nested inside the container, because the search is not
      // limited to direct children.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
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

      id = R.id.tv_free_cloud_detail;
      TextView tvFreeCloudDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCloudDetail == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_next_day;
      TextView tvNextDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDay == null) {
        break missingId;
      }

      id = R.id.tv_previous_day;
      TextView tvPreviousDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousDay == null) {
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

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_video_status;
      TextView tvVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStatus == null) {
        break missingId;
      }

      id = R.id.video_view;
      // Fetched like the others, even though it belongs to an external library. A layout that
      // swaps in a plain VideoView under this id fails at the cast here, not in later playback
      // calls.
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_view_layout;
      FrameLayout videoViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoViewLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups have passed. The unchecked cast of rootView is
      // the last point where bind can fail.
      return new ActivityQiaoAnCloudStorageListBinding((LinearLayout) rootView, btnClaimFreeCloud,
          dateBar, freeCloudCard, ivBack, ivBackLandscape, ivFullscreen, ivMute, ivPlayPause,
          llTitleContainerLandscape, playControlBar, progressBar, recyclerView, seekProgress,
          swipeRefresh, titleBar, tvCurrentTime, tvDate, tvEmpty, tvFreeCloudDetail, tvManage,
          tvNextDay, tvPreviousDay, tvTitle, tvTitleLandscape, tvTotalTime, tvVideoStatus,
          videoView, videoViewLayout);
    }
    // id still holds the last id tried, which is the one that failed. The message carries the full
    // resource name, e.g. "com.dratebex.yunshi:id/tv_date" when the date label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout mismatch surfaces immediately while the screen is
    // being set up, rather than later when code touches a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
