package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

/**
 * The type Fragment me layout binding.
 */
public final class FragmentMeLayoutBinding implements ViewBinding {
  /**
   * The Root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Iv back.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * The Iv device detail.
   */
  @NonNull
  public final ImageView ivDeviceDetail;

  /**
   * The Ll title container.
   */
  @NonNull
  public final LinearLayout llTitleContainer;

  /**
   * The Recycler view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The Swipe refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The Tv title.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every field is guaranteed non-null by bind.
   */
  private FragmentMeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivDeviceDetail, @NonNull LinearLayout llTitleContainer,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDeviceDetail = ivDeviceDetail;
    this.llTitleContainer = llTitleContainer;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment me layout binding.
   *
   * @param inflater the inflater
   * @return the fragment me layout binding
   */
  @NonNull
  public static FragmentMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored at inflation.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment me layout binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment me layout binding
   */
  @NonNull
  public static FragmentMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned binding always wraps the layout root; attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.fragment_me_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment me layout binding.
   *
   * @param rootView the root view
   * @return the fragment me layout binding
   */
  @NonNull
  public static FragmentMeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each check so that, after a break, it identifies the first view not
    // found. Only that one is reported, even if later ones are also absent.
    missingId: {
      id = R.id.iv_back;
      // Only descendants of rootView are searched. If rootView is not a ViewGroup, this first
      // lookup fails and iv_back is reported.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_device_detail;
      ImageView ivDeviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceDetail == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout layout root, otherwise ClassCastException.
      return new FragmentMeLayoutBinding((LinearLayout) rootView, ivBack, ivDeviceDetail,
          llTitleContainer, recyclerView, swipeRefreshLayout, tvTitle);
    }
    // Gives "package:type/entry", e.g. "com.dratebex.yunshi:id/tv_title" when tv_title is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
