/*
 * Finds the views of the fragment_message2 layout and keeps them in typed, final public fields.
 * Inflation goes through one of the inflate overloads and then always through bind. bind fetches
 * ten children by id in a fixed order and stops at the first one that is absent. The id of that
 * absent view is turned into its resource name for a NullPointerException. When every view is
 * present, the root is cast to LinearLayout and the private constructor stores the references.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The type Fragment message 2 binding.
 */
public final class FragmentMessage2Binding implements ViewBinding {
  /**
   * The Root view.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * The Ll system message.
   */
  @NonNull
  public final LinearLayout llSystemMessage;

  /**
   * The Recycler view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The Recycler view notice.
   */
  @NonNull
  public final RecyclerView recyclerViewNotice;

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
   * The Tv content.
   */
  @NonNull
  public final TextView tvContent;

  /**
   * The Tv main text.
   */
  @NonNull
  public final TextView tvMainText;

  /**
   * The View dot.
   */
  @NonNull
  public final View viewDot;

  /**
   * Only bind calls this constructor, and only after every view has been found, so no field is
   * ever null.
   */
  private FragmentMessage2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llDeviceContainer, @NonNull LinearLayout llDevices,
      @NonNull LinearLayout llSystemMessage, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewNotice, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvContent,
      @NonNull TextView tvMainText, @NonNull View viewDot) {
    this.rootView = rootView;
    this.llDeviceContainer = llDeviceContainer;
    this.llDevices = llDevices;
    this.llSystemMessage = llSystemMessage;
    this.recyclerView = recyclerView;
    this.recyclerViewNotice = recyclerViewNotice;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvContent = tvContent;
    this.tvMainText = tvMainText;
    this.viewDot = viewDot;
  }

  /**
   * The returned view is the one inflated from fragment_message2, or the one the caller passed to
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment message 2 binding.
   *
   * @param inflater the inflater
   * @return the fragment message 2 binding
   */
  @NonNull
  public static FragmentMessage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment message 2 binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment message 2 binding
   */
  @NonNull
  public static FragmentMessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view. The parent only supplies
    // layout params, and attaching happens in the next step if requested.
    View root = inflater.inflate(R.layout.fragment_message2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment message 2 binding.
   *
   * @param rootView the root view
   * @return the fragment message 2 binding
   */
  @NonNull
  public static FragmentMessage2Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that failed. For example,
    // if tv_content is missing, it holds R.id.tv_content.
    int id;
    missingId: {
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

      id = R.id.ll_system_message;
      LinearLayout llSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (llSystemMessage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This resource id mixes camel case and an underscore. The field name drops the underscore,
      // and the lookup must use the exact spelling the layout declares.
      id = R.id.recyclerView_notice;
      RecyclerView recyclerViewNotice = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNotice == null) {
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_main_text;
      TextView tvMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainText == null) {
        break missingId;
      }

      // Typed as plain View, so any view class declared under view_dot passes the lookup without a
      // cast failure.
      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their view. A root that is not a LinearLayout
      // fails at this cast with ClassCastException.
      return new FragmentMessage2Binding((LinearLayout) rootView, llDeviceContainer, llDevices,
          llSystemMessage, recyclerView, recyclerViewNotice, scrollView, swipeRefreshLayout,
          tvContent, tvMainText, viewDot);
    }
    // For example, a missing view_dot gives "com.dratebex.yunshi:id/view_dot".
    String missingId = rootView.getResources().getResourceName(id);
    // A binding is either fully filled or not created at all, since this throw ends bind before
    // the constructor runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
