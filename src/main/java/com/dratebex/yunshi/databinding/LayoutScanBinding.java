/*
 * Binds the layout_scan tree: a RelativeLayout root with a back image, a light image, album and
 * manual LinearLayout rows, and a CodeScannerView from the codescanner library. inflate builds the
 * tree from the resource and passes it to bind. bind resolves the five children by id in the order
 * back, light, album, manual, scanner, and returns a binding only when all of them are present.
 * Otherwise it throws with the first missing id, and getRoot returns the RelativeLayout root.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.dratebex.yunshi.R;

public final class LayoutScanBinding implements ViewBinding {
  /**
   * Root view; it is cast to RelativeLayout in bind and returned by getRoot with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScanLight;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llManual;

  @NonNull
  public final CodeScannerView scannerView;

  private LayoutScanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivScanLight, @NonNull LinearLayout llAlbum,
      @NonNull LinearLayout llManual, @NonNull CodeScannerView scannerView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivScanLight = ivScanLight;
    this.llAlbum = llAlbum;
    this.llManual = llManual;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RelativeLayout root that bind casts; with
    // true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups stop at the first failure, so a layout lacking both ll_manual and scanner_view
    // reports only ll_manual.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_scan_light;
      ImageView ivScanLight = ViewBindings.findChildViewById(rootView, id);
      if (ivScanLight == null) {
        break missingId;
      }

      id = R.id.ll_album;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_manual;
      LinearLayout llManual = ViewBindings.findChildViewById(rootView, id);
      if (llManual == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      // Assigning to a CodeScannerView variable means that a view with this id but of another
      // class fails with ClassCastException here.
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      return new LayoutScanBinding((RelativeLayout) rootView, ivBack, ivScanLight, llAlbum,
          llManual, scannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
