/*
 * Binds the layout_native_ad tree: a FrameLayout root containing a FrameLayout found by the id
 * adsNativeFl. inflate builds the tree and calls bind. bind returns a binding holding the root and
 * that container, or throws with adsNativeFl in the message when the container is absent.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

public final class LayoutNativeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsNativeFl;

  private LayoutNativeAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adsNativeFl) {
    this.rootView = rootView;
    this.adsNativeFl = adsNativeFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; the parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.layout_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit to the exception, and id can only be
    // R.id.adsNativeFl there.
    missingId: {
      id = R.id.adsNativeFl;
      FrameLayout adsNativeFl = ViewBindings.findChildViewById(rootView, id);
      if (adsNativeFl == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be one.
      return new LayoutNativeAdBinding((FrameLayout) rootView, adsNativeFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
