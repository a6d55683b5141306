/*
 * Fills in one camera-device row of a recycler list. It writes the device name and UID, then uses
 * ddnsStatus and devDormancy to choose a status label, text colour, indicator drawable and an
 * optional hibernating or offline panel with a formatted time. Rows are recycled, so bindView
 * first hides the panel and disables the settings button, and each branch turns them back on only
 * where needed. The cover image is read from a per-UID file in the app's external files directory
 * with caching off. Five child views get click listeners, but the clicks are handled outside this
 * class.
 */
package com.dratebex.yunshi.ui.main

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dratebex.yunshi.R
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.util.TimeUtils
import com.dratebex.yunshi.widges.CustomImageTextView
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter

/**
 * @description 设备列表适配器
 */
class DeviceAdapter : BaseRecyclerAdapter<CameraDeviceModel>(R.layout.item_device) {
    override fun bindView(holder: BaseByViewHolder<CameraDeviceModel>?, bean: CameraDeviceModel?, position: Int) {
        // Skips binding entirely if the bean, its cameraModel or the holder is null.
        if (bean == null) return
        val cameraModel = bean.cameraModel ?: return
        val view = holder ?: return
        val context = view.itemView.context
        bean.run {
            view.setText(R.id.tv_device_type, deviceModel.device_name)
            view.setText(
                R.id.tv_device_uid,
                context.getString(
                    R.string.device_id_value,
                    cameraModel.uid ?: ""
                )
            )
            // Resets state a recycled row may carry over from an earlier binding. Only the
            // hibernating and offline branches show the panel again, and only the online and
            // hibernating branches re-enable settings.
            view.setGone(R.id.ll_device_offline_container, false)
            (view.getView<CustomImageTextView>(R.id.op_settings)).isEnabled = false
            // This label is used only when ddnsStatus is none of 0, 1 or 2.
            var status = context.getString(R.string.device_status_abnormal)
            // Status 1 is split by devDormancy. A value of 1 shows the same hibernating look as
            // status 2, and any other value means online.
            if (cameraModel.ddnsStatus == 1) {
                if (cameraModel.devDormancy == 1) {
                    view.setTextColor(
                        R.id.tv_device_status,
                        ContextProvider.getContext().resources.getColor(R.color.color_device_hibernate)
                    )
                    view.setBackgroundRes(
                        R.id.iv_device_status,
                        R.drawable.indicator_device_status_hibernate
                    )
                    status = context.getString(R.string.device_status_hibernating)
                    view.setVisible(R.id.ll_device_offline_container, true)
                    view.setText(
                        R.id.tv_device_status_offline,
                        context.getString(R.string.device_hibernating)
                    )
                    (view.getView<CustomImageTextView>(R.id.op_settings)).isEnabled = true
                    // The hibernation time is ddnsStatusTime formatted by
                    // TimeUtils.timestampToDateTime.
                    view.setText(
                        R.id.tv_device_offline_time,
                        context.getString(
                            R.string.hibernation_time,
                            TimeUtils.timestampToDateTime(bean.cameraModel!!.ddnsStatusTime)
                        )
                    )
                } else {
                    // The online state leaves the panel hidden from the reset above but enables
                    // settings.
                    status = context.getString(R.string.device_status_online)
                    view.setTextColor(
                        R.id.tv_device_status,
                        ContextProvider.getContext().resources.getColor(R.color.color_device_online)
                    )
                    view.setBackgroundRes(
                        R.id.iv_device_status,
                        R.drawable.indicator_device_status_online
                    )
                    (view.getView<CustomImageTextView>(R.id.op_settings)).isEnabled = true
                }
            } else if (bean.cameraModel!!.ddnsStatus == 2) {
                // Status 2 shows the same colour, indicator, panel text and time as status 1 with
                // devDormancy 1.
                view.setTextColor(
                    R.id.tv_device_status,
                    ContextProvider.getContext().resources.getColor(R.color.color_device_hibernate)
                )
                view.setBackgroundRes(
                    R.id.iv_device_status,
                    R.drawable.indicator_device_status_hibernate
                )
                status = context.getString(R.string.device_status_hibernating)
                view.setVisible(R.id.ll_device_offline_container, true)
                view.setText(R.id.tv_device_status_offline, context.getString(R.string.device_hibernating))
                (view.getView<CustomImageTextView>(R.id.op_settings)).isEnabled = true
                view.setText(
                    R.id.tv_device_offline_time,
                    context.getString(
                        R.string.hibernation_time,
                        TimeUtils.timestampToDateTime(bean.cameraModel!!.ddnsStatusTime)
                    )
                )
            } else if (bean.cameraModel!!.ddnsStatus == 0) {
                // The offline state never enables settings, so it stays disabled from the reset,
                // and its time uses the offline_time string instead of hibernation_time.
                view.setTextColor(
                    R.id.tv_device_status,
                    ContextProvider.getContext().resources.getColor(R.color.color_device_offline)
                )
                view.setBackgroundRes(
                    R.id.iv_device_status,
                    R.drawable.indicator_device_status_offline
                )
                status = context.getString(R.string.device_status_offline)
                view.setVisible(R.id.ll_device_offline_container, true)
                view.setText(R.id.tv_device_status_offline, context.getString(R.string.device_is_offline))
                view.setText(
                    R.id.tv_device_offline_time,
                    context.getString(
                        R.string.offline_time,
                        TimeUtils.timestampToDateTime(bean.cameraModel!!.ddnsStatusTime)
                    )
                )
            }
            // The label is written once here, after whichever branch picked it, so the default
            // also reaches the view.
            view.setText(R.id.tv_device_status, status)
            // For a UID of "abc" this loads "<external files dir>/abc/cover.jpg". A missing or
            // unreadable file shows the placeholder. With both the memory and disk caches skipped,
            // a cover rewritten at the same path is decoded again on the next bind instead of an
            // old copy being reused.
            Glide.with(ContextProvider.getContext())
                .load("${ContextProvider.getContext().getExternalFilesDir(null)!!.path}/${bean.cameraModel!!.uid}/cover.jpg")
                .fitCenter()
                .error(R.drawable.icon_device_item_placeholder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view.getView<ImageView>(R.id.iv_device_icon))
            // Registers the settings, cover, cloud-play, back-play and share views for the base
            // adapter's child-click handling.
            view.addOnClickListener(R.id.op_settings)
            view.addOnClickListener(R.id.iv_device_icon)
            view.addOnClickListener(R.id.op_cloud_play)
            view.addOnClickListener(R.id.op_back_play)
            view.addOnClickListener(R.id.op_share)
        }

    }

}
