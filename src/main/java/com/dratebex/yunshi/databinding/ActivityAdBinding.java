/*
 * Holds typed references to the root LinearLayout and three child views of the activity_ad layout.
 * inflate creates the view tree and passes it to bind. bind finds each child by ID, then either
 * returns a complete binding or throws an exception naming the first ID it could not find.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

public final class ActivityAdBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final FrameLayout adsFl;

    public final ImageView ivBack;

    public final TextView tvTitle;

    private ActivityAdBinding(LinearLayout rootView, FrameLayout adsFl, ImageView ivBack, TextView tvTitle) {
        this.rootView = rootView;
        this.adsFl = adsFl;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout root itself comes back for bind. Attaching
        // happens through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAdBinding bind(View rootView) {
        // id is updated before each lookup, so if ivBack is the first view missing, the exception
        // names R.id.ivBack.
        int id = R.id.adsFl;
        FrameLayout adsFl = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.adsFl);
        if (adsFl != null) {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBack);
            if (ivBack != null) {
                id = R.id.tvTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                if (tvTitle != null) {
                    // The root must be a LinearLayout; otherwise the cast throws
                    // ClassCastException.
                    return new ActivityAdBinding((LinearLayout) rootView, adsFl, ivBack, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
