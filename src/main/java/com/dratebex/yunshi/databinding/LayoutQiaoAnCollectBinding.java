/*
 * Binds the layout_qiao_an_collect layout to its LinearLayout root and nine child views, with the
 * same names and types as LayoutBottomSheetCollectBinding. It is still a separate type tied to a
 * different layout resource. Control runs from inflate into bind. bind resolves each child in a
 * fixed order, throws on the first absent one, and otherwise passes all of them to the private
 * constructor, whose final fields expose them.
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
 * Since only bind creates instances, each public field is set exactly once and is never null.
 */
public final class LayoutQiaoAnCollectBinding implements ViewBinding {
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
   * The view under the recyclerView ID must be a me.jingbin ByRecyclerView; any other class fails
   * with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final ByRecyclerView recyclerView;

  /**
   * Typed as the app's RockerView widget; bind's lookup imposes the same class requirement.
   */
  @NonNull
  public final RockerView rvPanel;

  @NonNull
  public final TextView tvCloudControl;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvScale;

  /**
   * Parameter order must stay in step with the positional call in bind.
   */
  private LayoutQiaoAnCollectBinding(@NonNull LinearLayout rootView,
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
  public static LayoutQiaoAnCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent or container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQiaoAnCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root even when a
    // parent is supplied. The parent then only informs the layout params.
    View root = inflater.inflate(R.layout.layout_qiao_an_collect, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQiaoAnCollectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If ll_zoom were the only absent child, the four lookups before it succeed, the block is left
    // at ll_zoom, and the five after it never run.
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

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new LayoutQiaoAnCollectBinding((LinearLayout) rootView, ivZoomEnlarge, ivZoomReduce,
          llCloud, llZoom, recyclerView, rvPanel, tvCloudControl, tvCollect, tvScale);
    }
    // Produces a name such as "com.dratebex.yunshi:id/iv_zoom_enlarge" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing view, so
    // callers catching it see that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
