/*
 * Binds the layout_bottom_sheet_cloud_control layout: two zoom image views, a LinearLayout, a
 * RockerView, a text view and a plain View, all found by id below a LinearLayout root. Both
 * inflate overloads end in bind, which checks the six ids in a fixed order. It throws a
 * NullPointerException naming the first missing one, so a caller never receives a binding with a
 * null field. getRoot returns the root that the caller displays.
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
import com.dratebex.yunshi.ui.widgets.RockerView;

public final class LayoutBottomSheetCloudControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivZoomEnlarge;

  @NonNull
  public final ImageView ivZoomReduce;

  @NonNull
  public final LinearLayout llZoom;

  /**
   * Typed as the app's RockerView, so the view with id rv_panel must be that class or a subclass
   * for the assignment to succeed.
   */
  @NonNull
  public final RockerView rvPanel;

  @NonNull
  public final TextView tvScale;

  /**
   * Declared as plain View, so any view type carrying id view_right satisfies the lookup.
   */
  @NonNull
  public final View viewRight;

  private LayoutBottomSheetCloudControlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivZoomEnlarge, @NonNull ImageView ivZoomReduce,
      @NonNull LinearLayout llZoom, @NonNull RockerView rvPanel, @NonNull TextView tvScale,
      @NonNull View viewRight) {
    this.rootView = rootView;
    this.ivZoomEnlarge = ivZoomEnlarge;
    this.ivZoomReduce = ivZoomReduce;
    this.llZoom = llZoom;
    this.rvPanel = rvPanel;
    this.tvScale = tvScale;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetCloudControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetCloudControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, is returned for bind; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_cloud_control, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetCloudControlBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_zoom_enlarge;
      // Null means no view below rootView has this id; the root itself is not searched.
      ImageView ivZoomEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomEnlarge == null) {
        break missingId;
      }

      id = R.id.iv_zoom_reduce;
      ImageView ivZoomReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomReduce == null) {
        break missingId;
      }

      id = R.id.ll_zoom;
      LinearLayout llZoom = ViewBindings.findChildViewById(rootView, id);
      if (llZoom == null) {
        break missingId;
      }

      id = R.id.rv_panel;
      RockerView rvPanel = ViewBindings.findChildViewById(rootView, id);
      if (rvPanel == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      TextView tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires a LinearLayout root.
      return new LayoutBottomSheetCloudControlBinding((LinearLayout) rootView, ivZoomEnlarge,
          ivZoomReduce, llZoom, rvPanel, tvScale, viewRight);
    }
    // For example, with both zoom icons and ll_zoom present but rv_panel absent, id is
    // R.id.rv_panel and the message names com.dratebex.yunshi:id/rv_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
