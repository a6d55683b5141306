/*
 * Binds one image view and four text views of the item_qiao_an_cloud_event layout to public final
 * fields. Each inflate overload funnels into bind, which looks the children up by id in the order
 * image, download, playing, time, title. It builds the binding only when all five exist, and
 * otherwise throws naming the first missing id. The root must be a LinearLayout, returned
 * unchanged by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

public final class ItemQiaoAnCloudEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPlaying;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemQiaoAnCloudEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvDownload, @NonNull TextView tvPlaying, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDownload = tvDownload;
    this.tvPlaying = tvPlaying;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQiaoAnCloudEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQiaoAnCloudEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the inflated root itself; attaching, if requested,
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_qiao_an_cloud_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQiaoAnCloudEventBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_image;
      // Null here means no descendant of rootView carries the id; rootView itself is not searched.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_playing;
      TextView tvPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views were found at this point; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ItemQiaoAnCloudEventBinding((LinearLayout) rootView, ivImage, tvDownload,
          tvPlaying, tvTime, tvTitle);
    }
    // For example, with iv_image, tv_download and tv_playing present but tv_time absent, id is
    // R.id.tv_time and the message names com.dratebex.yunshi:id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
