/*
 * Binds the activity_qiao_an_cloud_player layout to typed fields, including two IjkVideoView
 * players, a volume SeekBar and status views. Both inflate overloads inflate the resource and pass
 * the root to bind, which requires every listed child by ID and throws NullPointerException naming
 * the first one missing. The root must be a LinearLayout, and the binding keeps only these final
 * references.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;
import com.raldatro.lib_video.ijk.IjkVideoView;

public final class ActivityQiaoAnCloudPlayerBinding implements ViewBinding {
  /**
   * Root of the layout, cast from the inflated View inside bind and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * The layout must contain two separate IjkVideoView instances under video_view1 and video_view2.
   * bind fails if either is absent.
   */
  @NonNull
  public final IjkVideoView videoView1;

  @NonNull
  public final IjkVideoView videoView2;

  @NonNull
  public final ConstraintLayout videoViewLayout;

  private ActivityQiaoAnCloudPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivPlayPause, @NonNull ImageView ivReplay,
      @NonNull ProgressBar progressBar, @NonNull SeekBar seekVolume, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle, @NonNull IjkVideoView videoView1, @NonNull IjkVideoView videoView2,
      @NonNull ConstraintLayout videoViewLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPlayPause = ivPlayPause;
    this.ivReplay = ivReplay;
    this.progressBar = progressBar;
    this.seekVolume = seekVolume;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.videoView1 = videoView1;
    this.videoView2 = videoView2;
    this.videoViewLayout = videoViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQiaoAnCloudPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached by the inflater itself, because attachToRoot is false. Attaching
   * happens only through the explicit addView, which requires parent to be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityQiaoAnCloudPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qiao_an_cloud_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed sequence, each storing its ID in id first, so a break leaves id
   * pointing at the first view that was not found.
   */
  @NonNull
  public static ActivityQiaoAnCloudPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seek_volume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_view1;
      IjkVideoView videoView1 = ViewBindings.findChildViewById(rootView, id);
      if (videoView1 == null) {
        break missingId;
      }

      id = R.id.video_view2;
      IjkVideoView videoView2 = ViewBindings.findChildViewById(rootView, id);
      if (videoView2 == null) {
        break missingId;
      }

      id = R.id.video_view_layout;
      ConstraintLayout videoViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoViewLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after all ten lookups succeed. A non-LinearLayout root
      // therefore raises ClassCastException only after the children are verified.
      return new ActivityQiaoAnCloudPlayerBinding((LinearLayout) rootView, ivBack, ivPlayPause,
          ivReplay, progressBar, seekVolume, tvStatus, tvTitle, videoView1, videoView2,
          videoViewLayout);
    }
    // Runs only after a break, turning the failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
