/*
 * Binds the web page screen's layout. inflate builds it and passes its root to bind, which checks
 * that the five required children exist with the expected types and only then creates the
 * instance. The instance's final fields and getRoot then give direct access to those views.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

/**
 * Holds the views of R.layout.activity_webview: the title bar (back, title, the unused detail button)
 * and the container the web page is put into.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flWebviewContainer;

  @NonNull
  public final ImageView ivBack;

  /**
   * Required by bind like every other field; if it is removed from the layout, bind throws
   * NullPointerException.
   */
  @NonNull
  public final ImageView ivDeviceDetail;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final TextView tvTitle;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flWebviewContainer, @NonNull ImageView ivBack, @NonNull ImageView ivDeviceDetail, @NonNull LinearLayout llTitleContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flWebviewContainer = flWebviewContainer;
    this.ivBack = ivBack;
    this.ivDeviceDetail = ivDeviceDetail;
    this.llTitleContainer = llTitleContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's root comes back rather than the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // When this is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw after this block, and id then still holds the id that
    // failed.
    missingId: {
      id = R.id.fl_webview_container;
      FrameLayout flWebviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebviewContainer == null) {
        break missingId;
      }

      // R.id.iv_back is also used by other layouts, but the search is limited to rootView's
      // descendants, so only this layout's view is found.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_device_detail;
      ImageView ivDeviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceDetail == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout after all lookups means a wrong root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityWebviewBinding((LinearLayout) rootView, flWebviewContainer, ivBack, ivDeviceDetail, llTitleContainer, tvTitle);
    }
    // Turns the failing id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
