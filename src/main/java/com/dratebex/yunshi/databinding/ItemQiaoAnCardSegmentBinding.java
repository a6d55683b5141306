/*
 * Binds the two text views of the item_qiao_an_card_segment layout, whose root must be a
 * LinearLayout. inflate inflates with the optional parent, adds the root to it only on request,
 * then calls bind. bind resolves tv_meta and then tv_time_range, and throws a NullPointerException
 * naming the first one absent.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

public final class ItemQiaoAnCardSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvTimeRange;

  private ItemQiaoAnCardSegmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMeta,
      @NonNull TextView tvTimeRange) {
    this.rootView = rootView;
    this.tvMeta = tvMeta;
    this.tvTimeRange = tvTimeRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQiaoAnCardSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQiaoAnCardSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the inflated root, not the parent; attaching is a
    // separate addView step that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_qiao_an_card_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQiaoAnCardSegmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_meta;
      // The lookup order fixes which id is reported when several are absent: tv_meta is checked
      // first.
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new ItemQiaoAnCardSegmentBinding((LinearLayout) rootView, tvMeta, tvTimeRange);
    }
    // If tv_meta exists but tv_time_range does not, id still holds R.id.tv_time_range, so the
    // message ends in id/tv_time_range.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
