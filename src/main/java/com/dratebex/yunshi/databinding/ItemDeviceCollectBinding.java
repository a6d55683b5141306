/*
 * Turns the item_device_collect resource into a RelativeLayout root holding three
 * AppCompatImageViews, a ConstraintLayout and an AppCompatTextView. A caller inflates the layout,
 * which passes the new root to bind, or calls bind on a root it already has. bind resolves the
 * five children by id in declaration order and either returns a complete instance or throws. If a
 * child's actual class differs from its field type, the assignment in bind throws
 * ClassCastException, not the missing-view NullPointerException.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

public final class ItemDeviceCollectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cbDelete;

  @NonNull
  public final ConstraintLayout clItemCollection;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private so that every instance comes from bind, where every view has already been checked for
   * null.
   */
  private ItemDeviceCollectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cbDelete, @NonNull ConstraintLayout clItemCollection,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivPic,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.cbDelete = cbDelete;
    this.clItemCollection = clItemCollection;
    this.ivEdit = ivEdit;
    this.ivPic = ivPic;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static ItemDeviceCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; attaching is left to the following
    // step.
    View root = inflater.inflate(R.layout.item_device_collect, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCollectBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path can read which lookup broke out.
    int id;
    missingId: {
      // If cb_delete is found but cl_item_collection is not, the break leaves id set to
      // cl_item_collection, and that name appears in the exception.
      id = R.id.cb_delete;
      AppCompatImageView cbDelete = ViewBindings.findChildViewById(rootView, id);
      if (cbDelete == null) {
        break missingId;
      }

      id = R.id.cl_item_collection;
      ConstraintLayout clItemCollection = ViewBindings.findChildViewById(rootView, id);
      if (clItemCollection == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ItemDeviceCollectBinding((RelativeLayout) rootView, cbDelete, clItemCollection,
          ivEdit, ivPic, tvName);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
