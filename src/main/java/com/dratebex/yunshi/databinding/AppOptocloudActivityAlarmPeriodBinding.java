/*
 * Binds the app_optocloud_activity_alarm_period layout to typed fields. Both inflate overloads
 * create the tree and funnel its root into bind. bind checks eighteen ids one after another and
 * either builds the binding through the private constructor or throws for the first id it cannot
 * find. The lookups check each view's class as well as its presence: each result is assigned to
 * the declared field type. Most are AppCompat widgets or ConstraintLayouts, one is a
 * ScheduleExcelView, and one is a plain View.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;
import com.sightcloud.visioncloud.widget.ScheduleExcelView;

public final class AppOptocloudActivityAlarmPeriodBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the inflated root itself, so it must be a LinearLayout for bind's
   * cast to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cbAlarmPeriodAll;

  @NonNull
  public final ConstraintLayout clActivityAlarmPeriodBottom;

  @NonNull
  public final ConstraintLayout clAlarmPeriodAll;

  @NonNull
  public final ConstraintLayout clAlarmPeriodBottom;

  @NonNull
  public final ConstraintLayout clAlarmPeriodClear;

  @NonNull
  public final AppCompatImageView ivAlarmPeriodDelete;

  @NonNull
  public final AppCompatImageView ivAlarmPeriodNormal;

  @NonNull
  public final AppCompatImageView ivAlarmPeriodSelect;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final ScheduleExcelView mainSchedule;

  @NonNull
  public final AppCompatTextView tvAlarmPeriodAll;

  @NonNull
  public final AppCompatTextView tvAlarmPeriodDelete;

  @NonNull
  public final AppCompatTextView tvAlarmPeriodNormal;

  @NonNull
  public final AppCompatTextView tvAlarmPeriodSelect;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so this lookup accepts any view class carrying the id; only its
   * presence is checked.
   */
  @NonNull
  public final View viewAlarmPeriodBottomLine;

  /**
   * Reachable only from bind; each argument has already passed a null check there.
   */
  private AppOptocloudActivityAlarmPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cbAlarmPeriodAll,
      @NonNull ConstraintLayout clActivityAlarmPeriodBottom,
      @NonNull ConstraintLayout clAlarmPeriodAll, @NonNull ConstraintLayout clAlarmPeriodBottom,
      @NonNull ConstraintLayout clAlarmPeriodClear, @NonNull AppCompatImageView ivAlarmPeriodDelete,
      @NonNull AppCompatImageView ivAlarmPeriodNormal,
      @NonNull AppCompatImageView ivAlarmPeriodSelect, @NonNull ImageView ivBack,
      @NonNull LinearLayout llTitleContainer, @NonNull ScheduleExcelView mainSchedule,
      @NonNull AppCompatTextView tvAlarmPeriodAll,
      @NonNull AppCompatTextView tvAlarmPeriodDelete,
      @NonNull AppCompatTextView tvAlarmPeriodNormal,
      @NonNull AppCompatTextView tvAlarmPeriodSelect, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle, @NonNull View viewAlarmPeriodBottomLine) {
    this.rootView = rootView;
    this.cbAlarmPeriodAll = cbAlarmPeriodAll;
    this.clActivityAlarmPeriodBottom = clActivityAlarmPeriodBottom;
    this.clAlarmPeriodAll = clAlarmPeriodAll;
    this.clAlarmPeriodBottom = clAlarmPeriodBottom;
    this.clAlarmPeriodClear = clAlarmPeriodClear;
    this.ivAlarmPeriodDelete = ivAlarmPeriodDelete;
    this.ivAlarmPeriodNormal = ivAlarmPeriodNormal;
    this.ivAlarmPeriodSelect = ivAlarmPeriodSelect;
    this.ivBack = ivBack;
    this.llTitleContainer = llTitleContainer;
    this.mainSchedule = mainSchedule;
    this.tvAlarmPeriodAll = tvAlarmPeriodAll;
    this.tvAlarmPeriodDelete = tvAlarmPeriodDelete;
    this.tvAlarmPeriodNormal = tvAlarmPeriodNormal;
    this.tvAlarmPeriodSelect = tvAlarmPeriodSelect;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.viewAlarmPeriodBottomLine = viewAlarmPeriodBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved into LayoutParams
   * and the root stays detached.
   */
  @NonNull
  public static AppOptocloudActivityAlarmPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the new root rather than parent;
   * parent still supplies LayoutParams when it is not null.
   */
  @NonNull
  public static AppOptocloudActivityAlarmPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_optocloud_activity_alarm_period, parent, false);
    // addView is called on parent without a check, so passing true with a null parent throws
    // before any binding exists. With false, the caller must add getRoot to a container itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree already inflated from this layout. The root is cast, not looked up, so it
   * must itself be a LinearLayout, and each child must sit somewhere beneath it.
   */
  @NonNull
  public static AppOptocloudActivityAlarmPeriodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups follow the id names in alphabetical order, and that order decides which
      // missing id is reported when several are absent.
      id = R.id.cb_alarm_period_all;
      AppCompatImageView cbAlarmPeriodAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmPeriodAll == null) {
        break missingId;
      }

      id = R.id.cl_activity_alarm_period_bottom;
      ConstraintLayout clActivityAlarmPeriodBottom = ViewBindings.findChildViewById(rootView, id);
      if (clActivityAlarmPeriodBottom == null) {
        break missingId;
      }

      id = R.id.cl_alarm_period_all;
      ConstraintLayout clAlarmPeriodAll = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmPeriodAll == null) {
        break missingId;
      }

      id = R.id.cl_alarm_period_bottom;
      ConstraintLayout clAlarmPeriodBottom = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmPeriodBottom == null) {
        break missingId;
      }

      id = R.id.cl_alarm_period_clear;
      ConstraintLayout clAlarmPeriodClear = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmPeriodClear == null) {
        break missingId;
      }

      id = R.id.iv_alarm_period_delete;
      AppCompatImageView ivAlarmPeriodDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmPeriodDelete == null) {
        break missingId;
      }

      id = R.id.iv_alarm_period_normal;
      AppCompatImageView ivAlarmPeriodNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmPeriodNormal == null) {
        break missingId;
      }

      id = R.id.iv_alarm_period_select;
      AppCompatImageView ivAlarmPeriodSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmPeriodSelect == null) {
        break missingId;
      }

      // R.id values are shared across every layout in the app, so iv_back here has the same number
      // as in other layouts; searching under rootView keeps the match inside this tree.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.main_schedule;
      ScheduleExcelView mainSchedule = ViewBindings.findChildViewById(rootView, id);
      if (mainSchedule == null) {
        break missingId;
      }

      id = R.id.tv_alarm_period_all;
      AppCompatTextView tvAlarmPeriodAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmPeriodAll == null) {
        break missingId;
      }

      id = R.id.tv_alarm_period_delete;
      AppCompatTextView tvAlarmPeriodDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmPeriodDelete == null) {
        break missingId;
      }

      id = R.id.tv_alarm_period_normal;
      AppCompatTextView tvAlarmPeriodNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmPeriodNormal == null) {
        break missingId;
      }

      id = R.id.tv_alarm_period_select;
      AppCompatTextView tvAlarmPeriodSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmPeriodSelect == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_alarm_period_bottom_line;
      View viewAlarmPeriodBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewAlarmPeriodBottomLine == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups found a view; the LinearLayout cast is the last
      // check and throws ClassCastException for any other root class.
      return new AppOptocloudActivityAlarmPeriodBinding((LinearLayout) rootView, cbAlarmPeriodAll,
          clActivityAlarmPeriodBottom, clAlarmPeriodAll, clAlarmPeriodBottom, clAlarmPeriodClear,
          ivAlarmPeriodDelete, ivAlarmPeriodNormal, ivAlarmPeriodSelect, ivBack, llTitleContainer,
          mainSchedule, tvAlarmPeriodAll, tvAlarmPeriodDelete, tvAlarmPeriodNormal,
          tvAlarmPeriodSelect, tvConfirm, tvTitle, viewAlarmPeriodBottomLine);
    }
    // id still holds the value set before the failing lookup; if cb_alarm_period_all is present
    // but cl_activity_alarm_period_bottom is absent, the name ends in
    // ":id/cl_activity_alarm_period_bottom".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception instead of a null return, so a binding object always
    // has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
