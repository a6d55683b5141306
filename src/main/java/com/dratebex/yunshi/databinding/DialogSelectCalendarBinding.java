/*
 * Binds the calendar dialog's layout. bind finds its seven children by id in a fixed order and
 * throws, naming the first one that is missing; otherwise it builds an instance whose final fields
 * the dialog reads. inflate creates the layout, adds it to a parent only when asked, and passes
 * its root to bind.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;

import com.dratebex.yunshi.R;

/**
 * Holds the views of R.layout.dialog_select_calendar (SelectCalendarDialog): the month title with its
 * previous/next arrows, the today button, the calendar and the cancel and confirm buttons.
 */
public final class DialogSelectCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogCalendarTitleLeft;

  @NonNull
  public final TextView tvDialogCalendarTitleDate;

  @NonNull
  public final ImageView ivDialogCalendarTitleRight;

  @NonNull
  public final TextView tvDialogCalendarToday;

  /**
   * It is typed as the CalendarView of the com.haibin.calendarview library, not the platform one,
   * so the layout must use that class under R.id.calendarView.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView tvDialogCalendarCancel;

  @NonNull
  public final TextView tvDialogCalendarSure;

  private DialogSelectCalendarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDialogCalendarTitleLeft, @NonNull TextView tvDialogCalendarTitleDate, @NonNull ImageView ivDialogCalendarTitleRight, @NonNull TextView tvDialogCalendarToday, @NonNull CalendarView calendarView, @NonNull TextView tvDialogCalendarCancel, @NonNull TextView tvDialogCalendarSure) {
    this.rootView = rootView;
    this.ivDialogCalendarTitleLeft = ivDialogCalendarTitleLeft;
    this.tvDialogCalendarTitleDate = tvDialogCalendarTitleDate;
    this.ivDialogCalendarTitleRight = ivDialogCalendarTitleRight;
    this.tvDialogCalendarToday = tvDialogCalendarToday;
    this.calendarView = calendarView;
    this.tvDialogCalendarCancel = tvDialogCalendarCancel;
    this.tvDialogCalendarSure = tvDialogCalendarSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns this layout's root; attaching
    // happens by hand just below.
    View root = inflater.inflate(R.layout.dialog_select_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to that view's id and breaks to the throw; the return at
    // the end of the block is the only way out on success.
    missingId: {
      id = R.id.iv_dialog_calendar_title_left;
      ImageView ivDialogCalendarTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCalendarTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_dialog_calendar_title_date;
      TextView tvDialogCalendarTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCalendarTitleDate == null) {
        break missingId;
      }

      id = R.id.iv_dialog_calendar_title_right;
      ImageView ivDialogCalendarTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCalendarTitleRight == null) {
        break missingId;
      }

      id = R.id.tv_dialog_calendar_today;
      TextView tvDialogCalendarToday = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCalendarToday == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // A view of another class under this id fails with ClassCastException when assigned here,
      // not with the missing-view error.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_calendar_cancel;
      TextView tvDialogCalendarCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCalendarCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_calendar_sure;
      TextView tvDialogCalendarSure = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCalendarSure == null) {
        break missingId;
      }

      // The seven views are passed in the constructor's parameter order. Four of them are
      // TextViews and could be swapped without a compile error, so this argument order must match
      // the constructor exactly.
      return new DialogSelectCalendarBinding((LinearLayout) rootView, ivDialogCalendarTitleLeft, tvDialogCalendarTitleDate, ivDialogCalendarTitleRight, tvDialogCalendarToday, calendarView, tvDialogCalendarCancel, tvDialogCalendarSure);
    }
    // Gives the full resource name, so a missing tv_dialog_calendar_sure yields
    // "<package>:id/tv_dialog_calendar_sure".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
