/*
 * Binds TimerMessageShaftRegionItem rows into a recycler list of cloud event messages. The event
 * label and icon are chosen by recType, and the start time is shown as text. The row at
 * currentPlayIndex gets a highlight mask, and a rounded thumbnail is loaded with Coil from a local
 * JPEG named after the start time. The caller sets deviceUid and currentPlayIndex, and every bind
 * reads them. After changing either, the affected rows must be notified so they redraw.
 */
package com.dratebex.yunshi.ui.device

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.util.TimeUtil
import com.dratebex.yunshi.widges.timershaft.TimerMessageShaftRegionItem

import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter

/**
 * description: Cloud设备消息adapter
 */
class DeviceCloudMessageAdapter: BaseRecyclerAdapter<TimerMessageShaftRegionItem>(R.layout.item_device_cloud_message) {

    /**
     * Folder name under the app's external files directory where this device's thumbnails are
     * looked up; it must be set before rows bind.
     */
    var deviceUid: String = ""
    /**
     * Adapter position of the row drawn as playing; -1 matches no position, so every row hides its
     * mask.
     */
    var currentPlayIndex: Int = -1

    val options: RequestOptions = RequestOptions()
        .placeholder(com.dratebex.yunshi.R.drawable.icon_device_item_placeholder_2)//加载成功之前占位图
        .transform(RoundedCorners(12))//圆角


    override fun bindView(holder: BaseByViewHolder<TimerMessageShaftRegionItem>?, bean: TimerMessageShaftRegionItem?, position: Int) {
        // A null bean or holder leaves the row as it was, without rebinding.
        if (bean == null)
            return
        if (holder == null)
            return
        // recType 0 is all-day recording, 1 is motion detection and 2 is person detection; any
        // other value gets no label or icon.
        if (bean.recType == 0) {
            holder.setText(R.id.tv_event_type, ContextProvider.context.getString(R.string.all_day_recording))
            Glide.with(ContextProvider.context).load(R.drawable.icon_day_event).into(holder.getView<View>(R.id.iv_event_type) as AppCompatImageView)
        } else if (bean.recType == 1) {
            holder.setText(R.id.tv_event_type, ContextProvider.context.getString(R.string.motion_detection))
            Glide.with(ContextProvider.context).load(R.drawable.icon_message_detect_move).into(holder.getView<View>(R.id.iv_event_type) as AppCompatImageView)
        } else if (bean.recType == 2) {
            holder.setText(R.id.tv_event_type, ContextProvider.context.getString(R.string.person_detection))
            Glide.with(ContextProvider.context).load(R.drawable.icon_message_detect_person).into(holder.getView<View>(R.id.iv_event_type) as AppCompatImageView)
        } else {
            // Text and icon are cleared explicitly, and the pending Glide load is cancelled, so a
            // recycled view does not keep the previous row's icon.
            holder.setText(R.id.tv_event_type, "")
            Glide.with(ContextProvider.context).clear(holder.getView<View>(R.id.iv_event_type))
            (holder.getView<View>(R.id.iv_event_type) as AppCompatImageView).setImageDrawable(null)
        }
        holder.setText(R.id.tv_event_time, TimeUtil.stampToDate_record(bean.startTime))
        // The thumbnail path is built from startTime, e.g. startTime 12345 gives "<external files
        // dir>/<deviceUid>/12345.jpg".
        val fileName = bean.startTime.toString() + ".jpg"
        val dirPath = ContextProvider.context.getExternalFilesDir(null)!!.path + "/" + deviceUid
        val filePath = dirPath + "/" + fileName

        // Both branches set visibility because views are recycled; only the row equal to
        // currentPlayIndex shows the mask and play label.
        if (currentPlayIndex == position) {
            holder.setVisible(R.id.iv_event_mask, true)
            holder.setVisible(R.id.tv_play, true)
        } else {
            holder.setVisible(R.id.iv_event_mask, false)
            holder.setVisible(R.id.tv_play, false)
        }

        // Coil loads the local file asynchronously into this view, so a row can show the
        // placeholder until decoding finishes.
        val view = holder.getView<View>(R.id.iv_event_image) as AppCompatImageView

        // 1. 获取ImageLoader单例
        val imageLoader = SingletonImageLoader.get(view.context)

        // 2. 构建图片请求
        val request = ImageRequest.Builder(view.context)
            .data(filePath)  // 图片数据（URL、File、资源ID等）
            .target(view)    // 目标视图
            .apply {
                // The same drawable serves as placeholder and as error image, so a missing or
                // unreadable file looks the same as one still loading.
                placeholder(R.drawable.icon_device_item_placeholder_2)  // 占位图
                error(R.drawable.icon_device_item_placeholder_2)        // 加载失败图
                // The corner radius is 6dp converted to pixels for the current screen density.
                transformations(
                    RoundedCornersTransformation(
                        radius = ConvertUtils.dp2px(6f).toFloat(),  // 圆角半径
                    )
                )
            }
            .build()

        // 3. 异步加载并显示图片
        imageLoader.enqueue(request)

    }
}
