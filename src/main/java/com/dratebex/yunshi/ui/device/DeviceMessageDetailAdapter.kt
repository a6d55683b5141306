/*
 * Binds each DeviceWarnDetailPo to an item_device_warn_detail row in a recycler list. The warning
 * type text and the icon are both chosen by matching the title against fixed Chinese and English
 * strings. Every row also sets the send time and an unread dot, and loads the content image with
 * Glide.
 */
package com.dratebex.yunshi.ui.device

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.data.po.DeviceWarnDetailPo
import com.dratebex.yunshi.provider.ContextProvider
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter

class DeviceMessageDetailAdapter: BaseRecyclerAdapter<DeviceWarnDetailPo>(R.layout.item_device_warn_detail) {


    override fun bindView(holder: BaseByViewHolder<DeviceWarnDetailPo>?, bean: DeviceWarnDetailPo?, position: Int) {
        if (bean == null || holder == null)
            return
        val context = holder.itemView.context
        // Only exact matches are mapped. For example, "Person detection" or its Chinese form
        // resolves to R.string.person_detection, while "person detection" or any other title gives
        // null, so the raw title is shown.
        val id = when(bean.title) {
            "移动侦测", "Motion detection" -> R.string.motion_detection
            "人形侦测", "Person detection" -> R.string.person_detection
            else -> null
        }

        id?.let { resId ->
            holder.setText(R.id.tv_warn_type, context.getString(resId))
        } ?: run {
            holder.setText(R.id.tv_warn_type, bean.title)
        }
        holder.setText(R.id.tv_time, bean.send_time)
        // The dot is shown for any has_read value other than 1.
        holder.setVisible(R.id.view_dot, bean.has_read != 1)
        // This repeats the same title matching as above to pick the icon, and any unmatched title
        // gets the generic icon.
        if (bean.title == "人形侦测" || bean.title == "Person detection") {
            holder.setImageResource(R.id.iv_device_icon, R.drawable.icon_message_detect_person)
        } else if (bean.title == "移动侦测" || bean.title == "Motion detection") {
            holder.setImageResource(R.id.iv_device_icon, R.drawable.icon_message_detect_move)
        } else {
            holder.setImageResource(R.id.iv_device_icon, R.drawable.icon_message_detect_all)
        }
        // Glide is bound to ContextProvider.context rather than the row's context.
        // DiskCacheStrategy.ALL caches both the source image and the resized result on disk.
        Glide.with(ContextProvider.context)
            .load(bean.content)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.getView<ImageView>(R.id.iv_content))
    }
}
