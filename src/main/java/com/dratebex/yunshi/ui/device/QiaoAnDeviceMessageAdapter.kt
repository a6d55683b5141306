/*
 * Binds each WarnMessage to one list row. The row shows the type name with a fallback, the event
 * time, an unread dot, an icon chosen by keyword, and an image loaded with Glide.
 */
package com.dratebex.yunshi.ui.device

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.ContextProvider
import com.belvirex.service.message.WarnMessage

import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter

class QiaoAnDeviceMessageAdapter : BaseRecyclerAdapter<WarnMessage>(R.layout.item_device_warn_detail) {
    override fun bindView(holder: BaseByViewHolder<WarnMessage>?, bean: WarnMessage?, position: Int) {
        holder?.run {
            bean?.apply {
                // A null or blank type name shows the generic alarm-messages title instead.
                val typeName = event_type_name?.takeIf { it.isNotBlank() } ?: ContextProvider.context.getString(R.string.alarm_messages)
                setText(R.id.tv_warn_type, typeName)
                setText(R.id.tv_time, event_date ?: "")
                // The dot is hidden only when event_status is exactly 1; a null status still shows
                // it.
                setVisible(R.id.view_dot, event_status == null || event_status != 1)
                // The icon is chosen from the text that is displayed, so the fallback title gets
                // the generic icon.
                setImageResource(R.id.iv_device_icon, iconForType(typeName))

                // Encrypted files ("_enc") are not loaded as images
                val fileUrl = event_file_url ?: ""
                // For matching URLs, null is loaded instead of the URL.
                Glide.with(ContextProvider.context)
                    .load(if (fileUrl.contains("_enc")) null else fileUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(getView(R.id.iv_content) as ImageView)
            }
        }
    }

    /**
     * The first match wins, so a name containing both keywords gets the person icon. The English
     * keywords ignore case, while the Chinese ones must match exactly.
     */
    private fun iconForType(title: String): Int {
        return when {
            title.contains("人") || title.contains("person", true) -> R.drawable.icon_message_detect_person
            title.contains("移动") || title.contains("motion", true) -> R.drawable.icon_message_detect_move
            else -> R.drawable.icon_message_detect_all
        }
    }
}
