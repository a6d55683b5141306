/*
 * Declares the data-binding type for the fragment_short_video layout, holding three final view
 * fields. The inflate and bind overloads delegate to ViewDataBinding and DataBindingUtil, passing
 * the layout id. The library does the inflating and building, and these methods return the result
 * typed as this class. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(); the deprecated ones take the component explicitly.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dratebex.yunshi.R;

public abstract class FragmentShortVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flCountDown;

  @NonNull
  public final ConstraintLayout top;

  /**
   * Protected, so instances come from a subclass that has already located the three views. The
   * fields are assigned once here.
   */
  protected FragmentShortVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, FrameLayout flCountDown, ConstraintLayout top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.flCountDown = flCountDown;
    this.top = top;
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the deprecated overload below, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_short_video through the library. The library returns a binding of this
    // type, which is why the call is given the type argument.
    return ViewDataBinding.<FragmentShortVideoBinding>inflateInternal(inflater, R.layout.fragment_short_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShortVideoBinding>inflateInternal(inflater, R.layout.fragment_short_video, null, false, component);
  }

  public static FragmentShortVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShortVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the existing view and the layout id to the library's bind, which returns a
    // ViewDataBinding. The cast narrows it to this type.
    return (FragmentShortVideoBinding)bind(component, view, R.layout.fragment_short_video);
  }
}
