/*
 * Gives typed access to the views of the activity_origin_webview layout: a title bar with back and
 * detail icons and a title, above a WebView. inflate builds the tree and passes it to bind. bind
 * finds five views by id in a fixed order and constructs the binding only if all are present. A
 * missing view makes bind throw with the first absent id's resource name, so a returned binding
 * never holds a null field.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;

public final class ActivityOriginWebviewBinding implements ViewBinding {
    /**
     * Root LinearLayout that bind received and getRoot returns; the public fields are views inside
     * it.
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
    public final TextView tvTitle;

    @NonNull
    public final WebView webView;

    private ActivityOriginWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivDeviceDetail, @NonNull LinearLayout llTitleContainer,
            @NonNull TextView tvTitle, @NonNull WebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDeviceDetail = ivDeviceDetail;
        this.llTitleContainer = llTitleContainer;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOriginWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOriginWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params while attach stays false; addView below attaches the root
        // only when asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_origin_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOriginWebviewBinding bind(@NonNull View rootView) {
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

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.web_view;
            // The WebView is looked up last, so any missing title-bar view is the one reported.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast, or a ClassCastException is thrown.
            return new ActivityOriginWebviewBinding((LinearLayout) rootView, ivBack, ivDeviceDetail,
                    llTitleContainer, tvTitle, webView);
        }
        // Only a break leads here, leaving id at the first view not found, such as web_view when
        // the four title-bar views exist but the web view does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
