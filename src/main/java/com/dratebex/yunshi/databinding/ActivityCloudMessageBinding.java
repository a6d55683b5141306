/*
 * Gives typed, final access to the root RelativeLayout and thirty-two child views of the
 * activity_cloud_message layout. Callers either inflate the layout, which then calls bind, or call
 * bind on a view tree they already have. bind looks up each child by its R.id in a fixed order,
 * with one null check per view, and records the current ID before every lookup. That way the first
 * missing view is named in the NullPointerException it throws. The private constructor runs only
 * after all thirty-two lookups succeed, so none of a returned binding's public fields is null.
 */
package com.dratebex.yunshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvatix.library_player.NiceVideoPlayer;
import com.github.ybq.android.spinkit.SpinKitView;
import com.dratebex.yunshi.R;

import me.jingbin.library.ByRecyclerView;

public final class ActivityCloudMessageBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view handed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.iv_back, the first ID bind looks up, so a layout lacking it fails before any
     * other view is checked.
     */
    public final ImageView ivBack;

    /**
     * Bound from R.id.iv_back_landscape; bind requires it alongside iv_back, so the layout has to
     * contain both.
     */
    public final ImageView ivBackLandscape;

    /**
     * Bound from R.id.iv_device_detail; ivDeviceDetailLandscape is a separate view with its own
     * required ID.
     */
    public final ImageView ivDeviceDetail;

    public final ImageView ivDeviceDetailLandscape;

    /**
     * Bound from R.id.iv_device_play_volume_adjust, the fifth lookup in bind.
     */
    public final ImageView ivDevicePlayVolumeAdjust;

    public final ImageView ivEventFilter;

    /**
     * Bound from R.id.iv_fullscreen_control, the seventh of the eight ImageView lookups.
     */
    public final ImageView ivFullscreenControl;

    public final ImageView ivPlayPause;

    /**
     * The first of ten LinearLayout fields. Each is cast from the view at its ID, so a view of
     * another class there makes bind throw ClassCastException rather than report a missing ID.
     */
    public final LinearLayout llContentCollection;

    public final LinearLayout llPlayBottomControlContainer;

    public final LinearLayout llPlayControlContainer;

    /**
     * Bound from R.id.ll_play_error_container; the hibernate, loading and offline containers that
     * follow each have their own required ID.
     */
    public final LinearLayout llPlayErrorContainer;

    public final LinearLayout llPlayHibernateContainer;

    public final LinearLayout llPlayLoadingContainer;

    public final LinearLayout llPlayOfflineContainer;

    /**
     * llTitleContainer and llTitleContainerLandscape come from two separate IDs,
     * ll_title_container and ll_title_container_landscape, and both must exist.
     */
    public final LinearLayout llTitleContainer;

    public final LinearLayout llTitleContainerLandscape;

    public final LinearLayout llVideoController;

    /**
     * Typed as ByRecyclerView from me.jingbin.library. Its ID, R.id.recyclerView, is written in
     * camel case unlike the other IDs, and it must match the layout entry exactly.
     */
    public final ByRecyclerView recyclerView;

    /**
     * Bound from R.id.rl_device_play_container; like the root, it is a RelativeLayout.
     */
    public final RelativeLayout rlDevicePlayContainer;

    /**
     * Typed as NiceVideoPlayer from com.pelvatix.library_player even though its ID is
     * R.id.rl_play. The view at that ID must be of that class or a subclass for the cast in bind
     * to succeed.
     */
    public final NiceVideoPlayer rlPlay;

    public final SeekBar seekBar;

    /**
     * Typed as SpinKitView from com.github.ybq.android.spinkit and bound from R.id.spin_kit.
     */
    public final SpinKitView spinKit;

    /**
     * The first of nine TextView fields. tvCurrentTime through videoDateText all share this type,
     * which matters for the positional constructor call in bind.
     */
    public final TextView tvCurrentTime;

    public final TextView tvDeviceName;

    /**
     * Bound from R.id.tv_device_name_landscape, separate from tv_device_name; bind fails if either
     * is absent.
     */
    public final TextView tvDeviceNameLandscape;

    public final TextView tvDevicePlayOfflineTime;

    public final TextView tvPlayCancelHibernate;

    public final TextView tvPlayErrorMessage;

    public final TextView tvPlayRetry;

    public final TextView tvTotalTime;

    /**
     * Bound from R.id.video_date_text, the last lookup in bind; reaching it means the other
     * thirty-one views were found.
     */
    public final TextView videoDateText;

    /**
     * Private, so instances come only from bind, which calls it after every argument has passed
     * its null check. It stores the references as given, with no checks of its own.
     */
    private ActivityCloudMessageBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivBackLandscape, ImageView ivDeviceDetail, ImageView ivDeviceDetailLandscape, ImageView ivDevicePlayVolumeAdjust, ImageView ivEventFilter, ImageView ivFullscreenControl, ImageView ivPlayPause, LinearLayout llContentCollection, LinearLayout llPlayBottomControlContainer, LinearLayout llPlayControlContainer, LinearLayout llPlayErrorContainer, LinearLayout llPlayHibernateContainer, LinearLayout llPlayLoadingContainer, LinearLayout llPlayOfflineContainer, LinearLayout llTitleContainer, LinearLayout llTitleContainerLandscape, LinearLayout llVideoController, ByRecyclerView recyclerView, RelativeLayout rlDevicePlayContainer, NiceVideoPlayer rlPlay, SeekBar seekBar, SpinKitView spinKit, TextView tvCurrentTime, TextView tvDeviceName, TextView tvDeviceNameLandscape, TextView tvDevicePlayOfflineTime, TextView tvPlayCancelHibernate, TextView tvPlayErrorMessage, TextView tvPlayRetry, TextView tvTotalTime, TextView videoDateText) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivBackLandscape = ivBackLandscape;
        this.ivDeviceDetail = ivDeviceDetail;
        this.ivDeviceDetailLandscape = ivDeviceDetailLandscape;
        this.ivDevicePlayVolumeAdjust = ivDevicePlayVolumeAdjust;
        this.ivEventFilter = ivEventFilter;
        this.ivFullscreenControl = ivFullscreenControl;
        this.ivPlayPause = ivPlayPause;
        this.llContentCollection = llContentCollection;
        this.llPlayBottomControlContainer = llPlayBottomControlContainer;
        this.llPlayControlContainer = llPlayControlContainer;
        this.llPlayErrorContainer = llPlayErrorContainer;
        this.llPlayHibernateContainer = llPlayHibernateContainer;
        this.llPlayLoadingContainer = llPlayLoadingContainer;
        this.llPlayOfflineContainer = llPlayOfflineContainer;
        this.llTitleContainer = llTitleContainer;
        this.llTitleContainerLandscape = llTitleContainerLandscape;
        this.llVideoController = llVideoController;
        this.recyclerView = recyclerView;
        this.rlDevicePlayContainer = rlDevicePlayContainer;
        this.rlPlay = rlPlay;
        this.seekBar = seekBar;
        this.spinKit = spinKit;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceNameLandscape = tvDeviceNameLandscape;
        this.tvDevicePlayOfflineTime = tvDevicePlayOfflineTime;
        this.tvPlayCancelHibernate = tvPlayCancelHibernate;
        this.tvPlayErrorMessage = tvPlayErrorMessage;
        this.tvPlayRetry = tvPlayRetry;
        this.tvTotalTime = tvTotalTime;
        this.videoDateText = videoDateText;
    }

    /**
     * Returns the RelativeLayout type instead of View, so callers need no cast to use
     * layout-specific methods.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater ignores the layout_ attributes on the root element,
     * and the returned root is not attached anywhere.
     */
    public static ActivityCloudMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCloudMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the layout root itself is returned and can
        // be passed to bind. When attachToParent is true, the root is added afterwards, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_cloud_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCloudMessageBinding bind(View rootView) {
        // id always holds the resource ID of the lookup in progress. Each step overwrites it
        // before searching, so when a search returns null, the throw at the end reports that ID.
        int id = R.id.iv_back;
        // findChildViewById looks up the ID among rootView's descendants. The cast to ImageView
        // throws ClassCastException, rather than yielding null, if the view at that ID has another
        // class.
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back);
        // Each found view opens one more nesting level; a null skips every remaining lookup and
        // drops straight to the throw.
        if (ivBack != null) {
            id = R.id.iv_back_landscape;
            ImageView ivBackLandscape = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back_landscape);
            if (ivBackLandscape != null) {
                id = R.id.iv_device_detail;
                ImageView ivDeviceDetail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_device_detail);
                if (ivDeviceDetail != null) {
                    id = R.id.iv_device_detail_landscape;
                    ImageView ivDeviceDetailLandscape = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_device_detail_landscape);
                    if (ivDeviceDetailLandscape != null) {
                        id = R.id.iv_device_play_volume_adjust;
                        ImageView ivDevicePlayVolumeAdjust = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_device_play_volume_adjust);
                        if (ivDevicePlayVolumeAdjust != null) {
                            id = R.id.iv_event_filter;
                            ImageView ivEventFilter = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_event_filter);
                            if (ivEventFilter != null) {
                                id = R.id.iv_fullscreen_control;
                                ImageView ivFullscreenControl = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_fullscreen_control);
                                if (ivFullscreenControl != null) {
                                    id = R.id.iv_play_pause;
                                    ImageView ivPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_play_pause);
                                    if (ivPlayPause != null) {
                                        // Lookups run in alphabetical order of the ID names, the
                                        // same order as the fields and constructor parameters, and
                                        // this order decides which missing view gets reported.
                                        id = R.id.ll_content_collection;
                                        LinearLayout llContentCollection = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_content_collection);
                                        if (llContentCollection != null) {
                                            id = R.id.ll_play_bottom_control_container;
                                            LinearLayout llPlayBottomControlContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_play_bottom_control_container);
                                            if (llPlayBottomControlContainer != null) {
                                                id = R.id.ll_play_control_container;
                                                LinearLayout llPlayControlContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_play_control_container);
                                                if (llPlayControlContainer != null) {
                                                    id = R.id.ll_play_error_container;
                                                    LinearLayout llPlayErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_play_error_container);
                                                    if (llPlayErrorContainer != null) {
                                                        // Example: if both ll_play_hibernate_container and
                                                        // tv_play_retry are absent, the message names
                                                        // ll_play_hibernate_container, because control never
                                                        // reaches the later check.
                                                        id = R.id.ll_play_hibernate_container;
                                                        LinearLayout llPlayHibernateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_play_hibernate_container);
                                                        if (llPlayHibernateContainer != null) {
                                                            id = R.id.ll_play_loading_container;
                                                            LinearLayout llPlayLoadingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_play_loading_container);
                                                            if (llPlayLoadingContainer != null) {
                                                                id = R.id.ll_play_offline_container;
                                                                LinearLayout llPlayOfflineContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_play_offline_container);
                                                                if (llPlayOfflineContainer != null) {
                                                                    id = R.id.ll_title_container;
                                                                    LinearLayout llTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_title_container);
                                                                    if (llTitleContainer != null) {
                                                                        id = R.id.ll_title_container_landscape;
                                                                        LinearLayout llTitleContainerLandscape = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_title_container_landscape);
                                                                        if (llTitleContainerLandscape != null) {
                                                                            id = R.id.ll_video_controller;
                                                                            LinearLayout llVideoController = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_video_controller);
                                                                            if (llVideoController != null) {
                                                                                // Unlike the other IDs, this one is camel case,
                                                                                // R.id.recyclerView, and the view found is cast to
                                                                                // ByRecyclerView.
                                                                                id = R.id.recyclerView;
                                                                                ByRecyclerView recyclerView = (ByRecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                                                                                if (recyclerView != null) {
                                                                                    id = R.id.rl_device_play_container;
                                                                                    RelativeLayout rlDevicePlayContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_device_play_container);
                                                                                    if (rlDevicePlayContainer != null) {
                                                                                        id = R.id.rl_play;
                                                                                        // rl_play is cast to NiceVideoPlayer, not
                                                                                        // RelativeLayout, despite the rl_ prefix it shares
                                                                                        // with rl_device_play_container.
                                                                                        NiceVideoPlayer rlPlay = (NiceVideoPlayer) ViewBindings.findChildViewById(rootView, R.id.rl_play);
                                                                                        if (rlPlay != null) {
                                                                                            id = R.id.seekBar;
                                                                                            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.seekBar);
                                                                                            if (seekBar != null) {
                                                                                                id = R.id.spin_kit;
                                                                                                SpinKitView spinKit = (SpinKitView) ViewBindings.findChildViewById(rootView, R.id.spin_kit);
                                                                                                if (spinKit != null) {
                                                                                                    // Nine TextView lookups follow; a view at any of
                                                                                                    // these IDs that is not a TextView or a subclass
                                                                                                    // makes its cast fail.
                                                                                                    id = R.id.tv_current_time;
                                                                                                    TextView tvCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_current_time);
                                                                                                    if (tvCurrentTime != null) {
                                                                                                        id = R.id.tv_device_name;
                                                                                                        TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_device_name);
                                                                                                        if (tvDeviceName != null) {
                                                                                                            id = R.id.tv_device_name_landscape;
                                                                                                            TextView tvDeviceNameLandscape = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_device_name_landscape);
                                                                                                            if (tvDeviceNameLandscape != null) {
                                                                                                                id = R.id.tv_device_play_offline_time;
                                                                                                                TextView tvDevicePlayOfflineTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_device_play_offline_time);
                                                                                                                if (tvDevicePlayOfflineTime != null) {
                                                                                                                    id = R.id.tv_play_cancel_hibernate;
                                                                                                                    TextView tvPlayCancelHibernate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_play_cancel_hibernate);
                                                                                                                    if (tvPlayCancelHibernate != null) {
                                                                                                                        id = R.id.tv_play_error_message;
                                                                                                                        TextView tvPlayErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_play_error_message);
                                                                                                                        if (tvPlayErrorMessage != null) {
                                                                                                                            id = R.id.tv_play_retry;
                                                                                                                            TextView tvPlayRetry = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_play_retry);
                                                                                                                            if (tvPlayRetry != null) {
                                                                                                                                id = R.id.tv_total_time;
                                                                                                                                TextView tvTotalTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_total_time);
                                                                                                                                if (tvTotalTime != null) {
                                                                                                                                    // Last lookup: when it succeeds, all thirty-two
                                                                                                                                    // child views are non-null.
                                                                                                                                    id = R.id.video_date_text;
                                                                                                                                    TextView videoDateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.video_date_text);
                                                                                                                                    if (videoDateText != null) {
                                                                                                                                        // Arguments are positional and many share a type.
                                                                                                                                        // Swapping two TextViews or two LinearLayouts here
                                                                                                                                        // would still compile but bind fields to the wrong
                                                                                                                                        // views, so the order must match the constructor's.
                                                                                                                                        // The root is cast to RelativeLayout, so a root of
                                                                                                                                        // another class throws ClassCastException.
                                                                                                                                        return new ActivityCloudMessageBinding((RelativeLayout) rootView, ivBack, ivBackLandscape, ivDeviceDetail, ivDeviceDetailLandscape, ivDevicePlayVolumeAdjust, ivEventFilter, ivFullscreenControl, ivPlayPause, llContentCollection, llPlayBottomControlContainer, llPlayControlContainer, llPlayErrorContainer, llPlayHibernateContainer, llPlayLoadingContainer, llPlayOfflineContainer, llTitleContainer, llTitleContainerLandscape, llVideoController, recyclerView, rlDevicePlayContainer, rlPlay, seekBar, spinKit, tvCurrentTime, tvDeviceName, tvDeviceNameLandscape, tvDevicePlayOfflineTime, tvPlayCancelHibernate, tvPlayErrorMessage, tvPlayRetry, tvTotalTime, videoDateText);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns id into its
        // package:type/entry name for the message, and the failure surfaces as an unchecked
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
