/*
 * Binds the activity_drama_history layout into typed fields so callers need no lookups of their
 * own. inflate creates the tree and forwards it to bind. bind finds the back and detail icons, the
 * title container, the list, the empty-state text and the title, in that order. It builds the
 * binding only when all six exist and otherwise throws, naming the first id it could not find. The
 * fields are final, so a binding always points at the same views it was built with.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

public final class ActivityDramaHistoryBinding implements ViewBinding {
    /**
     * Top of the bound tree, handed back by getRoot; the public fields are views found inside it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDeviceDetail;

    @NonNull
    public final LinearLayout llTitleContainer;

    @NonNull
    public final RecyclerView rcvList;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvTitle;

    private ActivityDramaHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivDeviceDetail, @NonNull LinearLayout llTitleContainer,
            @NonNull RecyclerView rcvList, @NonNull TextView tvNoData, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDeviceDetail = ivDeviceDetail;
        this.llTitleContainer = llTitleContainer;
        this.rcvList = rcvList;
        this.tvNoData = tvNoData;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDramaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving the root unattached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false in the inflate call so the parent only supplies layout params. When
        // attachToParent is true, the addView that follows attaches the root, which needs parent
        // to be non-null.
        View root = inflater.inflate(R.layout.activity_drama_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDramaHistoryBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_device_detail;
            ImageView ivDeviceDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceDetail == null) {
                break missingId;
            }

            id = R.id.ll_title_container;
            LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTitleContainer == null) {
                break missingId;
            }

            id = R.id.rcvList;
            RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
            if (rcvList == null) {
                break missingId;
            }

            id = R.id.tvNoData;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // bind casts its argument to LinearLayout, so it accepts only a tree whose root is
            // that type.
            return new ActivityDramaHistoryBinding((LinearLayout) rootView, ivBack, ivDeviceDetail,
                    llTitleContainer, rcvList, tvNoData, tvTitle);
        }
        // Reached by a break alone, with id naming the first absent view. For example, a layout
        // lacking rcvList fails there, and tvNoData and tv_title are never searched.
        // getResourceName turns the int id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
