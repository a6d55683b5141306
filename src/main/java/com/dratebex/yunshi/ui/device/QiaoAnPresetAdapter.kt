/*
 * Binds preset items to the item_device_collect row layout in a RecyclerView list. Each row loads
 * the item's image with rounded corners and shows its name. Placeholder items hide the edit and
 * delete controls and fall back to an add-picture icon, while other items use a device placeholder
 * icon. Clicks on the picture, name, edit and delete views are registered on the holder by view
 * id.
 */
package com.dratebex.yunshi.ui.device

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dratebex.yunshi.R
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter

class QiaoAnPresetAdapter : BaseRecyclerAdapter<QiaoAnPresetItem>(R.layout.item_device_collect) {
    override fun bindView(
        holder: BaseByViewHolder<QiaoAnPresetItem>?,
        bean: QiaoAnPresetItem?,
        position: Int
    ) {
        // Holder and bean arrive nullable from the library, and a row missing either is left
        // unbound.
        if (holder == null || bean == null) return

        Glide.with(holder.getView<View>(R.id.iv_pic))
            .load(bean.imagePath)
            .transform(RoundedCorners(30))
            .placeholder(if (bean.placeholder) R.drawable.icon_add_picture else R.drawable.icon_device_item_placeholder_2)
            .error(if (bean.placeholder) R.drawable.icon_add_picture else R.drawable.icon_device_item_placeholder_2)
            .into(holder.getView<View>(R.id.iv_pic) as AppCompatImageView)

        holder.setText(R.id.tv_name, bean.name)
        holder.setVisible(R.id.iv_edit, !bean.placeholder)
        holder.setVisible(R.id.cb_delete, !bean.placeholder)

        holder.addOnClickListener(R.id.iv_pic)
        holder.addOnClickListener(R.id.tv_name)
        holder.addOnClickListener(R.id.iv_edit)
        holder.addOnClickListener(R.id.cb_delete)
    }
}
