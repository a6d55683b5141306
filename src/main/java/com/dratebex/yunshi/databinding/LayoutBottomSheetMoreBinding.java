/*
 * Binds the layout_bottom_sheet_more tree: a LinearLayout root with seven
 * CheckableCustomImageTextView options for hibernate, motion detect, person detect, screen sleep,
 * siren, volume and white light. inflate creates the tree from the resource and always ends in
 * bind. bind resolves each option by id in that fixed order, then passes all seven to the private
 * constructor. A binding therefore exists only when every option view was found with the expected
 * class.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;
import com.dratebex.yunshi.widges.CheckableCustomImageTextView;

public final class LayoutBottomSheetMoreBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven option fields are final and set once in the constructor.
   */
  @NonNull
  public final CheckableCustomImageTextView opHibernate;

  @NonNull
  public final CheckableCustomImageTextView opMotionDetect;

  @NonNull
  public final CheckableCustomImageTextView opPersonDetect;

  @NonNull
  public final CheckableCustomImageTextView opScreenSleep;

  @NonNull
  public final CheckableCustomImageTextView opSiren;

  @NonNull
  public final CheckableCustomImageTextView opVolume;

  @NonNull
  public final CheckableCustomImageTextView opWhiteLight;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private LayoutBottomSheetMoreBinding(@NonNull LinearLayout rootView,
      @NonNull CheckableCustomImageTextView opHibernate,
      @NonNull CheckableCustomImageTextView opMotionDetect,
      @NonNull CheckableCustomImageTextView opPersonDetect,
      @NonNull CheckableCustomImageTextView opScreenSleep,
      @NonNull CheckableCustomImageTextView opSiren, @NonNull CheckableCustomImageTextView opVolume,
      @NonNull CheckableCustomImageTextView opWhiteLight) {
    this.rootView = rootView;
    this.opHibernate = opHibernate;
    this.opMotionDetect = opMotionDetect;
    this.opPersonDetect = opPersonDetect;
    this.opScreenSleep = opScreenSleep;
    this.opSiren = opSiren;
    this.opVolume = opVolume;
    this.opWhiteLight = opWhiteLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; the parent only shapes its
    // layout params, and attaching happens through addView.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Seven checks run in field order, and id is overwritten before each one; after a break it
    // holds the id of the failed lookup, and no later option is searched.
    missingId: {
      id = R.id.op_hibernate;
      // findChildViewById returns the view already cast to the variable's type, so a view with
      // this id but of another class throws ClassCastException here rather than reaching the
      // missing-view message.
      CheckableCustomImageTextView opHibernate = ViewBindings.findChildViewById(rootView, id);
      if (opHibernate == null) {
        break missingId;
      }

      id = R.id.op_motion_detect;
      CheckableCustomImageTextView opMotionDetect = ViewBindings.findChildViewById(rootView, id);
      if (opMotionDetect == null) {
        break missingId;
      }

      id = R.id.op_person_detect;
      CheckableCustomImageTextView opPersonDetect = ViewBindings.findChildViewById(rootView, id);
      if (opPersonDetect == null) {
        break missingId;
      }

      id = R.id.op_screen_sleep;
      CheckableCustomImageTextView opScreenSleep = ViewBindings.findChildViewById(rootView, id);
      if (opScreenSleep == null) {
        break missingId;
      }

      id = R.id.op_siren;
      CheckableCustomImageTextView opSiren = ViewBindings.findChildViewById(rootView, id);
      if (opSiren == null) {
        break missingId;
      }

      id = R.id.op_volume;
      CheckableCustomImageTextView opVolume = ViewBindings.findChildViewById(rootView, id);
      if (opVolume == null) {
        break missingId;
      }

      id = R.id.op_white_light;
      CheckableCustomImageTextView opWhiteLight = ViewBindings.findChildViewById(rootView, id);
      if (opWhiteLight == null) {
        break missingId;
      }

      return new LayoutBottomSheetMoreBinding((LinearLayout) rootView, opHibernate, opMotionDetect,
          opPersonDetect, opScreenSleep, opSiren, opVolume, opWhiteLight);
    }
    // Example: if op_siren is missing, the first four options are found, id equals R.id.op_siren,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
