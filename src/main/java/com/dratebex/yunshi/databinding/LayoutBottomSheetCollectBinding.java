/*
 * Binds the layout_bottom_sheet_collect layout to typed references for its LinearLayout root and
 * nine required child views. Callers either inflate, which builds the view tree and then hands it
 * to bind, or call bind on a tree they already have. bind resolves every child once and throws if
 * any is absent. The resulting instance keeps the references in final fields, so later access is a
 * field read rather than a tree search.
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

import me.jingbin.library.ByRecyclerView;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an object exists.
 */
public final class LayoutBottomSheetCollectBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivZoomEnlarge;

  @NonNull
  public final ImageView ivZoomReduce;

  @NonNull
  public final LinearLayout llCloud;

  @NonNull
  public final LinearLayout llZoom;

  /**
   * ByRecyclerView comes from the me.jingbin library, not androidx. A view of another class under
   * the recyclerView ID fails with a ClassCastException in bind.
   */
  @NonNull
  public final ByRecyclerView recyclerView;

  @NonNull
  public final RockerView rvPanel;

  @NonNull
  public final TextView tvCloudControl;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvScale;

  /**
   * bind passes the views by position, so reordering these parameters means reordering the call in
   * bind as well.
   */
  private LayoutBottomSheetCollectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivZoomEnlarge, @NonNull ImageView ivZoomReduce,
      @NonNull LinearLayout llCloud, @NonNull LinearLayout llZoom,
      @NonNull ByRecyclerView recyclerView, @NonNull RockerView rvPanel,
      @NonNull TextView tvCloudControl, @NonNull TextView tvCollect, @NonNull TextView tvScale) {
    this.rootView = rootView;
    this.ivZoomEnlarge = ivZoomEnlarge;
    this.ivZoomReduce = ivZoomReduce;
    this.llCloud = llCloud;
    this.llZoom = llZoom;
    this.recyclerView = recyclerView;
    this.rvPanel = rvPanel;
    this.tvCloudControl = tvCloudControl;
    this.tvCollect = tvCollect;
    this.tvScale = tvScale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for root. Attaching is left
    // false here and done by hand below, so root is always the layout's own top view and never the
    // parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_collect, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetCollectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return. id is set before
    // each lookup, so it names the view that failed. Lookups run in ID-name order: if both
    // ll_cloud and tv_scale were absent, ll_cloud would be reported.
    missingId: {
      id = R.id.iv_zoom_enlarge;
      ImageView ivZoomEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomEnlarge == null) {
        break missingId;
      }

      id = R.id.iv_zoom_reduce;
      ImageView ivZoomReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomReduce == null) {
        break missingId;
      }

      id = R.id.ll_cloud;
      LinearLayout llCloud = ViewBindings.findChildViewById(rootView, id);
      if (llCloud == null) {
        break missingId;
      }

      id = R.id.ll_zoom;
      LinearLayout llZoom = ViewBindings.findChildViewById(rootView, id);
      if (llZoom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ByRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_panel;
      RockerView rvPanel = ViewBindings.findChildViewById(rootView, id);
      if (rvPanel == null) {
        break missingId;
      }

      id = R.id.tv_cloud_control;
      TextView tvCloudControl = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudControl == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      TextView tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new LayoutBottomSheetCollectBinding((LinearLayout) rootView, ivZoomEnlarge,
          ivZoomReduce, llCloud, llZoom, recyclerView, rvPanel, tvCloudControl, tvCollect, tvScale);
    }
    // Resolves to a name such as "com.dratebex.yunshi:id/tv_scale".
    String missingId = rootView.getResources().getResourceName(id);
    // Only a null lookup leads here; the message carries the resource name rather than the numeric
    // ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
