/*
 * Holds typed references to the views of the activity_live_streamer_main layout. The screen is
 * built around a RelativeLayout root. It holds a TXCloudVideoView for the pushed video, a chat
 * RecyclerView, a product card with image, tag, title and price, and text views for the title,
 * view count, an action button and a right-hand button. Both inflate overloads end in bind. bind
 * resolves fourteen ids one after another and builds the binding only when each is present. The
 * first missing id stops the search and is reported in a NullPointerException, so callers either
 * get a complete binding or none.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratebex.yunshi.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityLiveStreamerMainBinding implements ViewBinding {
    /**
     * The RelativeLayout bind received; getRoot returns it, and every public field is found inside
     * it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnAction;

    @NonNull
    public final ConstraintLayout clProductCard;

    @NonNull
    public final ImageView ivCameraReverse;

    @NonNull
    public final ImageView ivMacPhone;

    @NonNull
    public final ImageView ivProduct;

    @NonNull
    public final LinearLayout llPostLiveInfo;

    /**
     * Comes from the video library's TXCloudVideoView class rather than the platform, so the
     * layout must declare that exact type for the field to hold it.
     */
    @NonNull
    public final TXCloudVideoView pusherTxCloudView;

    @NonNull
    public final RecyclerView rvChat;

    @NonNull
    public final TextView tvProductPrice;

    /**
     * Bound as an ImageView despite its tv prefix, so callers set an image on it, not text.
     */
    @NonNull
    public final ImageView tvProductTag;

    @NonNull
    public final TextView tvProductTitle;

    @NonNull
    public final TextView tvRightBtn;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvViewCount;

    private ActivityLiveStreamerMainBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnAction, @NonNull ConstraintLayout clProductCard,
            @NonNull ImageView ivCameraReverse, @NonNull ImageView ivMacPhone,
            @NonNull ImageView ivProduct, @NonNull LinearLayout llPostLiveInfo,
            @NonNull TXCloudVideoView pusherTxCloudView, @NonNull RecyclerView rvChat,
            @NonNull TextView tvProductPrice, @NonNull ImageView tvProductTag,
            @NonNull TextView tvProductTitle, @NonNull TextView tvRightBtn,
            @NonNull TextView tvTitle, @NonNull TextView tvViewCount) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.clProductCard = clProductCard;
        this.ivCameraReverse = ivCameraReverse;
        this.ivMacPhone = ivMacPhone;
        this.ivProduct = ivProduct;
        this.llPostLiveInfo = llPostLiveInfo;
        this.pusherTxCloudView = pusherTxCloudView;
        this.rvChat = rvChat;
        this.tvProductPrice = tvProductPrice;
        this.tvProductTag = tvProductTag;
        this.tvProductTitle = tvProductTitle;
        this.tvRightBtn = tvRightBtn;
        this.tvTitle = tvTitle;
        this.tvViewCount = tvViewCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLiveStreamerMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is neither attached nor given a container's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLiveStreamerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here even when attachToParent is true. The parent only shapes the root's
        // layout params, and the addView below attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_live_streamer_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLiveStreamerMainBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        // The fourteen lookups run in declaration order. Each assigns id before its search, so id
        // always names the view being sought when a break occurs.
        missingId: {
            id = R.id.btn_action;
            TextView btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.cl_product_card;
            ConstraintLayout clProductCard = ViewBindings.findChildViewById(rootView, id);
            if (clProductCard == null) {
                break missingId;
            }

            id = R.id.iv_camera_reverse;
            ImageView ivCameraReverse = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraReverse == null) {
                break missingId;
            }

            id = R.id.iv_mac_phone;
            ImageView ivMacPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivMacPhone == null) {
                break missingId;
            }

            id = R.id.iv_product;
            ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.ll_post_live_info;
            LinearLayout llPostLiveInfo = ViewBindings.findChildViewById(rootView, id);
            if (llPostLiveInfo == null) {
                break missingId;
            }

            id = R.id.pusher_tx_cloud_view;
            // findChildViewById returns this library view type through its generic result, so no
            // cast is needed even though it is not a platform widget.
            TXCloudVideoView pusherTxCloudView = ViewBindings.findChildViewById(rootView, id);
            if (pusherTxCloudView == null) {
                break missingId;
            }

            id = R.id.rv_chat;
            RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
            if (rvChat == null) {
                break missingId;
            }

            id = R.id.tv_product_price;
            TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvProductPrice == null) {
                break missingId;
            }

            id = R.id.tv_product_tag;
            // The id tv_product_tag must point at an ImageView in the layout, matching the field's
            // declared type.
            ImageView tvProductTag = ViewBindings.findChildViewById(rootView, id);
            if (tvProductTag == null) {
                break missingId;
            }

            id = R.id.tv_product_title;
            TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvProductTitle == null) {
                break missingId;
            }

            id = R.id.tv_right_btn;
            TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvRightBtn == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_view_count;
            TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
            if (tvViewCount == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a RelativeLayout; another root type throws
            // ClassCastException before any binding exists.
            return new ActivityLiveStreamerMainBinding((RelativeLayout) rootView, btnAction,
                    clProductCard, ivCameraReverse, ivMacPhone, ivProduct, llPostLiveInfo,
                    pusherTxCloudView, rvChat, tvProductPrice, tvProductTag, tvProductTitle,
                    tvRightBtn, tvTitle, tvViewCount);
        }
        // For example, if btn_action is found but cl_product_card is absent, the break leaves id
        // at cl_product_card. The remaining twelve lookups are skipped, and the message gives that
        // id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
