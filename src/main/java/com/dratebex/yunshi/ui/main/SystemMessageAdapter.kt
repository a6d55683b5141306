/*
 * Binds a nullable list of SystemMessagePo into rows showing title, content, send time and an
 * unread dot, and forwards row taps to onItemClickListener. Assigning warnList does not refresh
 * the rows, so the owner must call a notify method afterwards.
 */
package com.dratebex.yunshi.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratebex.yunshi.databinding.ItemSystemMessageBinding
import com.dratebex.yunshi.net.data.po.SystemMessagePo

class SystemMessageAdapter : RecyclerView.Adapter<SystemMessageAdapter.ViewHolder>() {

    var warnList: List<SystemMessagePo>? = null
    var onItemClickListener: OnItemClickListener? = null

    class ViewHolder(val binding: ItemSystemMessageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSystemMessageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows, which also means no bind or tap happens before the list is
        // set.
        return this.warnList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val po = this.warnList?.get(position)
        po?.let {
            holder.binding.tvTitle.text = it.title
            // The dot shows for any has_read value except 1, so 0 or any other value counts as
            // unread.
            holder.binding.viewDot.visibility = if (it.has_read != 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.binding.tvContent.text = it.content
            holder.binding.tvMessageDate.text = po.send_time
            // The listener is rebound on every bind and always passes id 0 with the position
            // captured at bind time.
            holder.binding.root.setOnClickListener {
                onItemClickListener?.onItemClick(0, position)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(id: Int, position: Int)
    }
}
