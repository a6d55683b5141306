/*
 * Binds the layout_popup_add_device layout to its LinearLayout root and two LinearLayout children,
 * ll_add_ai_toy and ll_add_camera. Both inflate overloads end in bind. bind resolves the two
 * children, fails with a NullPointerException naming the first absent one, and otherwise builds an
 * instance whose public final fields give direct access to them.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

/**
 * Holds no state beyond the three view references, each fixed at construction.
 */
public final class LayoutPopupAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddAiToy;

  @NonNull
  public final LinearLayout llAddCamera;

  private LayoutPopupAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddAiToy, @NonNull LinearLayout llAddCamera) {
    this.rootView = rootView;
    this.llAddAiToy = llAddAiToy;
    this.llAddCamera = llAddCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_add_device, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupAddDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // break skips the return, so reaching the code after this block means a lookup failed.
    missingId: {
      id = R.id.ll_add_ai_toy;
      LinearLayout llAddAiToy = ViewBindings.findChildViewById(rootView, id);
      if (llAddAiToy == null) {
        break missingId;
      }

      id = R.id.ll_add_camera;
      LinearLayout llAddCamera = ViewBindings.findChildViewById(rootView, id);
      if (llAddCamera == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new LayoutPopupAddDeviceBinding((LinearLayout) rootView, llAddAiToy, llAddCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
