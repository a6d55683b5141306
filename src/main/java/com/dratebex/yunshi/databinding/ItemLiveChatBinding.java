/*
 * Turns the item_live_chat resource, whose root is itself a TextView, into a binding. Its single
 * field and getRoot refer to that same view. inflate passes the new root to bind, and bind only
 * checks for null and casts, with no child lookups.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratebex.yunshi.R;

public final class ItemLiveChatBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvChatContent;

  private ItemLiveChatBinding(@NonNull TextView rootView, @NonNull TextView tvChatContent) {
    this.rootView = rootView;
    this.tvChatContent = tvChatContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the view is added below only when attachToParent is true, and a
    // null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.item_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveChatBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail, so this explicit check is the only guard against a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content view is the root itself, so tvChatContent and getRoot return the same object.
    // The cast throws ClassCastException if the root is not a TextView.
    TextView tvChatContent = (TextView) rootView;

    return new ItemLiveChatBinding((TextView) rootView, tvChatContent);
  }
}
