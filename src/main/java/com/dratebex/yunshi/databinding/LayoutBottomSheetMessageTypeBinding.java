/*
 * Binds the layout_bottom_sheet_message_type tree: a LinearLayout root with three LinearLayout
 * rows found by the ids ll_all, ll_move and ll_person. inflate builds the tree and hands it to
 * bind, which looks the three rows up in that order and either returns a binding holding them or
 * throws with the first id it could not find.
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

public final class LayoutBottomSheetMessageTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llPerson;

  private LayoutBottomSheetMessageTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llMove, @NonNull LinearLayout llPerson) {
    this.rootView = rootView;
    this.llAll = llAll;
    this.llMove = llMove;
    this.llPerson = llPerson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetMessageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, not the parent; bind needs
    // that root, and the explicit addView does the attaching.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_message_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetMessageTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: with ll_all and ll_move present but ll_person absent, two lookups pass, id is left
    // as R.id.ll_person, and the exception below names it.
    missingId: {
      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_move;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.ll_person;
      LinearLayout llPerson = ViewBindings.findChildViewById(rootView, id);
      if (llPerson == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so the layout's top element must itself be a
      // LinearLayout.
      return new LayoutBottomSheetMessageTypeBinding((LinearLayout) rootView, llAll, llMove,
          llPerson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
