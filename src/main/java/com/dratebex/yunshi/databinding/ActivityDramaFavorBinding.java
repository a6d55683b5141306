/*
 * Wraps the activity_drama_favor layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * You can also call bind directly on a tree inflated elsewhere. bind looks up six views by id in a
 * fixed order and hands them to the private constructor. A binding is returned only when every
 * lookup succeeds, so each public field is non-null for the binding's whole life.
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

public final class ActivityDramaFavorBinding implements ViewBinding {
    /**
     * Returned by getRoot; every public field below is a view found inside this root by bind.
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

    private ActivityDramaFavorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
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
    public static ActivityDramaFavorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDramaFavorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach off so the inflater can build the root's layout params
        // from it without adding it. The addView below does the attaching, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_drama_favor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDramaFavorBinding bind(@NonNull View rootView) {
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

            // The cast needs the layout's top element to be a LinearLayout; any other root type
            // throws ClassCastException here.
            return new ActivityDramaFavorBinding((LinearLayout) rootView, ivBack, ivDeviceDetail,
                    llTitleContainer, rcvList, tvNoData, tvTitle);
        }
        // Only a break reaches this line, so id still holds the failed lookup. If iv_back is found
        // but iv_device_detail is not, the message carries iv_device_detail's full resource name.
        // Throwing means a partly filled binding is never returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
