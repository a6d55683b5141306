/*
 * Finds the views of the fragment_main_layout layout and exposes them as typed, final public
 * fields. Each inflate overload inflates that layout, may add the result to a parent, and passes
 * the new root to bind. bind looks up every required child by id in a fixed order. If all lookups
 * succeed, it casts the root to LinearLayout and passes everything to the private constructor.
 * Otherwise the first failed lookup ends in a NullPointerException that names the missing id.
 * Because only bind calls the constructor, an instance exists only when all nineteen child views
 * were found.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

/**
 * The type Fragment main layout binding.
 */
public final class FragmentMainLayoutBinding implements ViewBinding {
  /**
   * The Root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Ads native fl.
   */
  @NonNull
  public final FrameLayout adsNativeFl;

  /**
   * The Iv device empty.
   */
  @NonNull
  public final ImageView ivDeviceEmpty;

  /**
   * The Iv live cover.
   */
  @NonNull
  public final ImageView ivLiveCover;

  /**
   * The Iv live gif.
   */
  @NonNull
  public final ImageView ivLiveGif;

  /**
   * The Iv scan.
   */
  @NonNull
  public final ImageView ivScan;

  /**
   * The Ll device container.
   */
  @NonNull
  public final RelativeLayout llDeviceContainer;

  /**
   * The Ll devices.
   */
  @NonNull
  public final LinearLayout llDevices;

  /**
   * The Ll empty.
   */
  @NonNull
  public final LinearLayout llEmpty;

  /**
   * The Ll toy devices.
   */
  @NonNull
  public final LinearLayout llToyDevices;

  /**
   * The Recycler view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The Recycler view toy.
   */
  @NonNull
  public final RecyclerView recyclerViewToy;

  /**
   * The Rl live.
   */
  @NonNull
  public final LinearLayout rlLive;

  /**
   * The Scroll view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The Swipe refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The Tv add device.
   */
  @NonNull
  public final TextView tvAddDevice;

  /**
   * The Tv help.
   */
  @NonNull
  public final ImageView tvHelp;

  /**
   * The Tv live title.
   */
  @NonNull
  public final TextView tvLiveTitle;

  /**
   * The Tv main text.
   */
  @NonNull
  public final TextView tvMainText;

  /**
   * The Tv running devices.
   */
  @NonNull
  public final TextView tvRunningDevices;

  private FragmentMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adsNativeFl, @NonNull ImageView ivDeviceEmpty,
      @NonNull ImageView ivLiveCover, @NonNull ImageView ivLiveGif, @NonNull ImageView ivScan,
      @NonNull RelativeLayout llDeviceContainer, @NonNull LinearLayout llDevices,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llToyDevices,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewToy,
      @NonNull LinearLayout rlLive, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvAddDevice,
      @NonNull ImageView tvHelp, @NonNull TextView tvLiveTitle, @NonNull TextView tvMainText,
      @NonNull TextView tvRunningDevices) {
    this.rootView = rootView;
    this.adsNativeFl = adsNativeFl;
    this.ivDeviceEmpty = ivDeviceEmpty;
    this.ivLiveCover = ivLiveCover;
    this.ivLiveGif = ivLiveGif;
    this.ivScan = ivScan;
    this.llDeviceContainer = llDeviceContainer;
    this.llDevices = llDevices;
    this.llEmpty = llEmpty;
    this.llToyDevices = llToyDevices;
    this.recyclerView = recyclerView;
    this.recyclerViewToy = recyclerViewToy;
    this.rlLive = rlLive;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAddDevice = tvAddDevice;
    this.tvHelp = tvHelp;
    this.tvLiveTitle = tvLiveTitle;
    this.tvMainText = tvMainText;
    this.tvRunningDevices = tvRunningDevices;
  }

  /**
   * Returns the same view that bind received, typed as LinearLayout. This is the top of the
   * inflated hierarchy, and it is the view to attach or display.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment main layout binding.
   *
   * @param inflater the inflater
   * @return the fragment main layout binding
   */
  @NonNull
  public static FragmentMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build layout params from, so the root's
    // layout_ attributes from the XML are not applied until something adds the root to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment main layout binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment main layout binding
   */
  @NonNull
  public static FragmentMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the parent is used only to create fitting
    // layout params. The explicit addView below does the attaching, which lets bind run on the
    // root view itself and not on the parent.
    View root = inflater.inflate(R.layout.fragment_main_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, before any
    // view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation succeeds even if the layout lacks an expected id. The check happens here, and a
    // missing id surfaces as an exception from bind.
    return bind(root);
  }

  /**
   * Bind fragment main layout binding.
   *
   * @param rootView the root view
   * @return the fragment main layout binding
   */
  @NonNull
  public static FragmentMainLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was not
    // found. It is read after the labeled block ends.
    int id;
    // A break leaves this block early and skips the return, so control falls through to the
    // exception. When several ids are missing, only the first in this order is reported.
    missingId: {
      id = R.id.adsNativeFl;
      FrameLayout adsNativeFl = ViewBindings.findChildViewById(rootView, id);
      if (adsNativeFl == null) {
        break missingId;
      }

      id = R.id.iv_device_empty;
      ImageView ivDeviceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceEmpty == null) {
        break missingId;
      }

      id = R.id.iv_live_cover;
      ImageView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCover == null) {
        break missingId;
      }

      id = R.id.iv_live_gif;
      ImageView ivLiveGif = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveGif == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ll_device_container;
      RelativeLayout llDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceContainer == null) {
        break missingId;
      }

      id = R.id.ll_devices;
      LinearLayout llDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDevices == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_toy_devices;
      LinearLayout llToyDevices = ViewBindings.findChildViewById(rootView, id);
      if (llToyDevices == null) {
        break missingId;
      }

      // The same id names such as recyclerView, scrollView and swipeRefreshLayout also appear in
      // other layouts. That causes no clash, because each lookup searches only the hierarchy under
      // this rootView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewToy;
      RecyclerView recyclerViewToy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewToy == null) {
        break missingId;
      }

      id = R.id.rl_live;
      LinearLayout rlLive = ViewBindings.findChildViewById(rootView, id);
      if (rlLive == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      // The generic lookup result is cast to ImageView when it is assigned here. If the layout
      // declares a different view type under tv_help, this line throws ClassCastException rather
      // than returning null.
      id = R.id.tv_help;
      ImageView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_main_text;
      TextView tvMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tv_running_devices;
      TextView tvRunningDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningDevices == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The root must itself be a
      // LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentMainLayoutBinding((LinearLayout) rootView, adsNativeFl, ivDeviceEmpty,
          ivLiveCover, ivLiveGif, ivScan, llDeviceContainer, llDevices, llEmpty, llToyDevices,
          recyclerView, recyclerViewToy, rlLive, scrollView, swipeRefreshLayout, tvAddDevice,
          tvHelp, tvLiveTitle, tvMainText, tvRunningDevices);
    }
    // The resource name has the form "package:type/entry". For example, a missing rl_live yields
    // "com.dratebex.yunshi:id/rl_live".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown explicitly so the caller gets the resource name of the missing view. A plain null
    // dereference later would give no such name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
