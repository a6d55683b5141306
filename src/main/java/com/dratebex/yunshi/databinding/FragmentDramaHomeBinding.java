package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

/**
 * The type Fragment drama home binding.
 */
public final class FragmentDramaHomeBinding implements ViewBinding {
  /**
   * The Root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Fl container.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * The Ll home.
   */
  @NonNull
  public final LinearLayout llHome;

  /**
   * The Tv favorite.
   */
  @NonNull
  public final TextView tvFavorite;

  /**
   * The Tv history.
   */
  @NonNull
  public final TextView tvHistory;

  private FragmentDramaHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout llHome,
      @NonNull TextView tvFavorite, @NonNull TextView tvHistory) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llHome = llHome;
    this.tvFavorite = tvFavorite;
    this.tvHistory = tvHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment drama home binding.
   *
   * @param inflater the inflater
   * @return the fragment drama home binding
   */
  @NonNull
  public static FragmentDramaHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment drama home binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment drama home binding
   */
  @NonNull
  public static FragmentDramaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attachToParent is true, so the
    // returned view is always the layout root and never the parent. Passing parent still lets the
    // root's layout_* attributes build layout params.
    View root = inflater.inflate(R.layout.fragment_drama_home, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent is dereferenced without a check, so a
      // null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment drama home binding.
   *
   * @param rootView the root view
   * @return the fragment drama home binding
   */
  @NonNull
  public static FragmentDramaHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before the null check. A break therefore leaves id naming
    // the first missing view, and later views are not looked up.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FragmentDramaHomeBinding((LinearLayout) rootView, flContainer, llHome,
          tvFavorite, tvHistory);
    }
    // For example, a missing fl_container gives "com.dratebex.yunshi:id/fl_container" in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
