/*
 * Wraps the layout_bottom_sheet_message_date view tree: a LinearLayout root holding a
 * CalendarView, a title row with left and right image views and a date text, a divider view and a
 * confirm text. Callers get an instance from inflate, which builds the tree from the layout
 * resource and passes it to bind, or they call bind directly on a tree that is already built. bind
 * resolves all seven child views by id and hands them to the private constructor, so every
 * instance holds a non-null view in each field, and getRoot returns the root.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.dratebex.yunshi.R;

public final class LayoutBottomSheetMessageDateBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to LinearLayout, so a root of any other
   * type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clDialogCalendarTitle;

  @NonNull
  public final AppCompatImageView ivDialogCalendarTitleLeft;

  @NonNull
  public final AppCompatImageView ivDialogCalendarTitleRight;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDialogCalendarTitleDate;

  @NonNull
  public final View viewDialogCalendarLine;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private LayoutBottomSheetMessageDateBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ConstraintLayout clDialogCalendarTitle,
      @NonNull AppCompatImageView ivDialogCalendarTitleLeft,
      @NonNull AppCompatImageView ivDialogCalendarTitleRight, @NonNull TextView tvConfirm,
      @NonNull AppCompatTextView tvDialogCalendarTitleDate,
      @NonNull View viewDialogCalendarLine) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.clDialogCalendarTitle = clDialogCalendarTitle;
    this.ivDialogCalendarTitleLeft = ivDialogCalendarTitleLeft;
    this.ivDialogCalendarTitleRight = ivDialogCalendarTitleRight;
    this.tvConfirm = tvConfirm;
    this.tvDialogCalendarTitleDate = tvDialogCalendarTitleDate;
    this.viewDialogCalendarLine = viewDialogCalendarLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetMessageDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so nothing is attached and the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetMessageDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attachToRoot false, so the inflater can build layout params
    // for the parent's type while returning the layout's own root rather than the parent;
    // attaching is left to addView, and bind runs either way.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_message_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetMessageDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup writes its id to id before searching, so when a check breaks out of the labeled
    // block, id names the view that was not found and the code after the block runs; when all
    // seven are found, the return inside the block skips it.
    missingId: {
      id = R.id.calendarView;
      // The result is assigned to a CalendarView variable, so a view with this id but of another
      // class throws ClassCastException here instead of taking the missing-view path.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cl_dialog_calendar_title;
      ConstraintLayout clDialogCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (clDialogCalendarTitle == null) {
        break missingId;
      }

      id = R.id.iv_dialog_calendar_title_left;
      AppCompatImageView ivDialogCalendarTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCalendarTitleLeft == null) {
        break missingId;
      }

      id = R.id.iv_dialog_calendar_title_right;
      AppCompatImageView ivDialogCalendarTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCalendarTitleRight == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_calendar_title_date;
      AppCompatTextView tvDialogCalendarTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCalendarTitleDate == null) {
        break missingId;
      }

      id = R.id.view_dialog_calendar_line;
      View viewDialogCalendarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogCalendarLine == null) {
        break missingId;
      }

      return new LayoutBottomSheetMessageDateBinding((LinearLayout) rootView, calendarView,
          clDialogCalendarTitle, ivDialogCalendarTitleLeft, ivDialogCalendarTitleRight, tvConfirm,
          tvDialogCalendarTitleDate, viewDialogCalendarLine);
    }
    // Example: if tv_confirm is absent, the calendar, title row and both title images are found
    // first, id holds R.id.tv_confirm, and getResourceName gives the full name, the app package
    // followed by :id/tv_confirm, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
