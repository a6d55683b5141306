/*
 * Binds each preset collection entry to the item_device_collect layout. Glide loads picPath into
 * the picture view with 30px rounded corners and shows a placeholder drawable while it loads,
 * using the context from ContextProvider rather than the view's own. The name goes into the text
 * view. A null holder or bean skips binding altogether. The picture, name, delete box and edit
 * icon are registered as child click targets, so taps on them are reported to the adapter's child
 * click listener.
 */
package com.dratebex.yunshi.ui.device

import androidx.appcompat.widget.AppCompatImageView
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.ContextProvider
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter

class DeviceCollectAdapter :
    BaseRecyclerAdapter<GetPresetPointListRes.CollectionModel>(R.layout.item_device_collect) {

    override fun bindView(
        holder: BaseByViewHolder<GetPresetPointListRes.CollectionModel>?,
        bean: GetPresetPointListRes.CollectionModel?,
        position: Int
    ) {
        if (bean == null || holder == null) return

        Glide.with(ContextProvider.getContext())
            .load(bean.picPath)
            .transform(
                RoundedCorners(30)
            )
            .placeholder(R.drawable.app_optocloud_img_feedback_add)
            .into(holder.getView(R.id.iv_pic) as AppCompatImageView)

        // Edit and delete controls are hidden for the placeholder entry (id == -1)
        holder.setVisible(R.id.iv_edit,bean.id!=-1)
        holder.setVisible(R.id.cb_delete,bean.id!=-1)
        holder.setText(R.id.tv_name,bean.name)

        holder.addOnClickListener(R.id.iv_pic)
        holder.addOnClickListener(R.id.tv_name)
        holder.addOnClickListener(R.id.cb_delete)
        holder.addOnClickListener(R.id.iv_edit)
    }
}
