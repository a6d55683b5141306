/*
 * Binds the layout_qiao_an_more layout to its LinearLayout root and nineteen required children.
 * These are five LinearLayout rows whose IDs start with op, two SeekBars, and twelve TextViews,
 * most of them paired as title and status. inflate creates the tree and passes it to bind. bind
 * performs the nineteen lookups in ID-name order and stops at the first absent view with a
 * NullPointerException naming it. Only when all are present does it call the private constructor,
 * whose final fields then expose every view for the life of the object.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

/**
 * Instances hold only view references fixed in the constructor; there is no other shared or
 * mutable state.
 */
public final class LayoutQiaoAnMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five op fields are LinearLayout rows, looked up first because their IDs sort before the
   * seek and tv ones.
   */
  @NonNull
  public final LinearLayout opAutoTrack;

  @NonNull
  public final LinearLayout opMotionDetect;

  @NonNull
  public final LinearLayout opNightMode;

  @NonNull
  public final LinearLayout opVoiceDetect;

  @NonNull
  public final LinearLayout opVolume;

  /**
   * Both SeekBars must be of SeekBar type under their IDs; another class fails with a
   * ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final SeekBar seekMicVolume;

  @NonNull
  public final SeekBar seekMonitorVolume;

  /**
   * Paired with tvAutoTrackTitle; the motion-detect, night-mode and voice-detect rows follow the
   * same status and title pairing.
   */
  @NonNull
  public final TextView tvAutoTrackStatus;

  @NonNull
  public final TextView tvAutoTrackTitle;

  @NonNull
  public final TextView tvMicVolume;

  @NonNull
  public final TextView tvMonitorVolume;

  @NonNull
  public final TextView tvMoreDone;

  @NonNull
  public final TextView tvMoreTitle;

  @NonNull
  public final TextView tvMotionDetectStatus;

  @NonNull
  public final TextView tvMotionDetectTitle;

  @NonNull
  public final TextView tvNightModeStatus;

  @NonNull
  public final TextView tvNightModeTitle;

  @NonNull
  public final TextView tvVoiceDetectStatus;

  @NonNull
  public final TextView tvVoiceDetectTitle;

  /**
   * Twenty parameters, filled by bind in positional order, so any change here needs the matching
   * change in bind's call.
   */
  private LayoutQiaoAnMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout opAutoTrack, @NonNull LinearLayout opMotionDetect,
      @NonNull LinearLayout opNightMode, @NonNull LinearLayout opVoiceDetect,
      @NonNull LinearLayout opVolume, @NonNull SeekBar seekMicVolume,
      @NonNull SeekBar seekMonitorVolume, @NonNull TextView tvAutoTrackStatus,
      @NonNull TextView tvAutoTrackTitle, @NonNull TextView tvMicVolume,
      @NonNull TextView tvMonitorVolume, @NonNull TextView tvMoreDone, @NonNull TextView tvMoreTitle,
      @NonNull TextView tvMotionDetectStatus, @NonNull TextView tvMotionDetectTitle,
      @NonNull TextView tvNightModeStatus, @NonNull TextView tvNightModeTitle,
      @NonNull TextView tvVoiceDetectStatus, @NonNull TextView tvVoiceDetectTitle) {
    this.rootView = rootView;
    this.opAutoTrack = opAutoTrack;
    this.opMotionDetect = opMotionDetect;
    this.opNightMode = opNightMode;
    this.opVoiceDetect = opVoiceDetect;
    this.opVolume = opVolume;
    this.seekMicVolume = seekMicVolume;
    this.seekMonitorVolume = seekMonitorVolume;
    this.tvAutoTrackStatus = tvAutoTrackStatus;
    this.tvAutoTrackTitle = tvAutoTrackTitle;
    this.tvMicVolume = tvMicVolume;
    this.tvMonitorVolume = tvMonitorVolume;
    this.tvMoreDone = tvMoreDone;
    this.tvMoreTitle = tvMoreTitle;
    this.tvMotionDetectStatus = tvMotionDetectStatus;
    this.tvMotionDetectTitle = tvMotionDetectTitle;
    this.tvNightModeStatus = tvNightModeStatus;
    this.tvNightModeTitle = tvNightModeTitle;
    this.tvVoiceDetectStatus = tvVoiceDetectStatus;
    this.tvVoiceDetectTitle = tvVoiceDetectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQiaoAnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQiaoAnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root, not parent, reaches bind; attaching, if wanted,
    // happens just below.
    View root = inflater.inflate(R.layout.layout_qiao_an_more, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQiaoAnMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup overwrites id before searching, so on a break id holds the ID that was not
    // found.
    missingId: {
      id = R.id.op_auto_track;
      LinearLayout opAutoTrack = ViewBindings.findChildViewById(rootView, id);
      if (opAutoTrack == null) {
        break missingId;
      }

      id = R.id.op_motion_detect;
      LinearLayout opMotionDetect = ViewBindings.findChildViewById(rootView, id);
      if (opMotionDetect == null) {
        break missingId;
      }

      id = R.id.op_night_mode;
      LinearLayout opNightMode = ViewBindings.findChildViewById(rootView, id);
      if (opNightMode == null) {
        break missingId;
      }

      id = R.id.op_voice_detect;
      LinearLayout opVoiceDetect = ViewBindings.findChildViewById(rootView, id);
      if (opVoiceDetect == null) {
        break missingId;
      }

      id = R.id.op_volume;
      LinearLayout opVolume = ViewBindings.findChildViewById(rootView, id);
      if (opVolume == null) {
        break missingId;
      }

      // The seek lookups come after all op rows, so a missing op row is reported even if a SeekBar
      // is also missing.
      id = R.id.seek_mic_volume;
      SeekBar seekMicVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekMicVolume == null) {
        break missingId;
      }

      id = R.id.seek_monitor_volume;
      SeekBar seekMonitorVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekMonitorVolume == null) {
        break missingId;
      }

      // From here on all remaining lookups are TextViews, in ID-name order from
      // tv_auto_track_status to tv_voice_detect_title.
      id = R.id.tv_auto_track_status;
      TextView tvAutoTrackStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTrackStatus == null) {
        break missingId;
      }

      id = R.id.tv_auto_track_title;
      TextView tvAutoTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTrackTitle == null) {
        break missingId;
      }

      id = R.id.tv_mic_volume;
      TextView tvMicVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvMicVolume == null) {
        break missingId;
      }

      id = R.id.tv_monitor_volume;
      TextView tvMonitorVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorVolume == null) {
        break missingId;
      }

      // If tv_more_done were absent, the eleven earlier lookups succeed, the block ends here, and
      // the seven later TextViews are never searched for.
      id = R.id.tv_more_done;
      TextView tvMoreDone = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDone == null) {
        break missingId;
      }

      id = R.id.tv_more_title;
      TextView tvMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_motion_detect_status;
      TextView tvMotionDetectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDetectStatus == null) {
        break missingId;
      }

      id = R.id.tv_motion_detect_title;
      TextView tvMotionDetectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDetectTitle == null) {
        break missingId;
      }

      id = R.id.tv_night_mode_status;
      TextView tvNightModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNightModeStatus == null) {
        break missingId;
      }

      id = R.id.tv_night_mode_title;
      TextView tvNightModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNightModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_detect_status;
      TextView tvVoiceDetectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDetectStatus == null) {
        break missingId;
      }

      // The last of the nineteen checks; passing it is the only way to reach the return below.
      id = R.id.tv_voice_detect_title;
      TextView tvVoiceDetectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDetectTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout, or a ClassCastException is
      // thrown after all nineteen children were found.
      return new LayoutQiaoAnMoreBinding((LinearLayout) rootView, opAutoTrack, opMotionDetect,
          opNightMode, opVoiceDetect, opVolume, seekMicVolume, seekMonitorVolume,
          tvAutoTrackStatus, tvAutoTrackTitle, tvMicVolume, tvMonitorVolume, tvMoreDone,
          tvMoreTitle, tvMotionDetectStatus, tvMotionDetectTitle, tvNightModeStatus,
          tvNightModeTitle, tvVoiceDetectStatus, tvVoiceDetectTitle);
    }
    // id still holds the failed lookup, so the name shown is the view that was absent, e.g.
    // "com.dratebex.yunshi:id/op_volume".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so the message points at the
    // layout entry to inspect.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
