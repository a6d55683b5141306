/*
 * Binds the layout_bottom_sheet_cloud_download layout to typed fields: a LinearLayout, five text
 * views and six WheelView pickers under a LinearLayout root. Both inflate overloads end in bind.
 * bind resolves twelve child ids in order: the LinearLayout, then the text views, then the three
 * begin wheels and the three end wheels. It builds the binding only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first missing id. getRoot returns the same
 * root view that bind received.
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

import com.contrarywind.view.WheelView;
import com.dratebex.yunshi.R;

public final class LayoutBottomSheetCloudDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTimeSelector;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartTime;

  /**
   * One of six WheelView fields from the com.contrarywind.view library; the begin and end sets
   * each hold an hour, minute and second wheel.
   */
  @NonNull
  public final WheelView wheelViewBeginHour;

  @NonNull
  public final WheelView wheelViewBeginMinute;

  @NonNull
  public final WheelView wheelViewBeginSecond;

  @NonNull
  public final WheelView wheelViewEndHour;

  @NonNull
  public final WheelView wheelViewEndMinute;

  @NonNull
  public final WheelView wheelViewEndSecond;

  /**
   * Many parameters share a type, so the argument order in bind must match this list exactly;
   * swapping two TextViews or two WheelViews would still compile but bind the wrong views.
   */
  private LayoutBottomSheetCloudDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTimeSelector, @NonNull TextView tvClose, @NonNull TextView tvEnd,
      @NonNull TextView tvEndTime, @NonNull TextView tvStart, @NonNull TextView tvStartTime,
      @NonNull WheelView wheelViewBeginHour, @NonNull WheelView wheelViewBeginMinute,
      @NonNull WheelView wheelViewBeginSecond, @NonNull WheelView wheelViewEndHour,
      @NonNull WheelView wheelViewEndMinute, @NonNull WheelView wheelViewEndSecond) {
    this.rootView = rootView;
    this.llTimeSelector = llTimeSelector;
    this.tvClose = tvClose;
    this.tvEnd = tvEnd;
    this.tvEndTime = tvEndTime;
    this.tvStart = tvStart;
    this.tvStartTime = tvStartTime;
    this.wheelViewBeginHour = wheelViewBeginHour;
    this.wheelViewBeginMinute = wheelViewBeginMinute;
    this.wheelViewBeginSecond = wheelViewBeginSecond;
    this.wheelViewEndHour = wheelViewEndHour;
    this.wheelViewEndMinute = wheelViewEndMinute;
    this.wheelViewEndSecond = wheelViewEndSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetCloudDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetCloudDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root itself comes back for bind; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_cloud_download, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetCloudDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ll_time_selector;
      // findChildViewById searches only below rootView and returns null when no descendant has the
      // id.
      LinearLayout llTimeSelector = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSelector == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The wheels are checked after every text view, so a layout missing both a text view and a
      // wheel reports the text view.
      id = R.id.wheel_view_begin_hour;
      WheelView wheelViewBeginHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewBeginHour == null) {
        break missingId;
      }

      id = R.id.wheel_view_begin_minute;
      WheelView wheelViewBeginMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewBeginMinute == null) {
        break missingId;
      }

      id = R.id.wheel_view_begin_second;
      WheelView wheelViewBeginSecond = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewBeginSecond == null) {
        break missingId;
      }

      id = R.id.wheel_view_end_hour;
      WheelView wheelViewEndHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewEndHour == null) {
        break missingId;
      }

      id = R.id.wheel_view_end_minute;
      WheelView wheelViewEndMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewEndMinute == null) {
        break missingId;
      }

      id = R.id.wheel_view_end_second;
      WheelView wheelViewEndSecond = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewEndSecond == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new LayoutBottomSheetCloudDownloadBinding((LinearLayout) rootView, llTimeSelector,
          tvClose, tvEnd, tvEndTime, tvStart, tvStartTime, wheelViewBeginHour, wheelViewBeginMinute,
          wheelViewBeginSecond, wheelViewEndHour, wheelViewEndMinute, wheelViewEndSecond);
    }
    // For example, if every view through wheel_view_begin_second exists but wheel_view_end_hour
    // does not, id holds R.id.wheel_view_end_hour and the message names
    // com.dratebex.yunshi:id/wheel_view_end_hour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
