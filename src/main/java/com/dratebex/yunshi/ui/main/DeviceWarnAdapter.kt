/*
 * Binds a list of DeviceWarnPo to rows showing the device name, a dot when has_message is
 * positive, and an icon. The list is assigned from outside, and a null list shows zero rows.
 * Clicks are forwarded to an optional listener with the row position.
 */
package com.dratebex.yunshi.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dratebex.yunshi.databinding.ItemDeviceWarnBinding
import com.dratebex.yunshi.net.data.po.DeviceWarnPo
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.ContextProvider

class DeviceWarnAdapter : RecyclerView.Adapter<DeviceWarnAdapter.ViewHolder>() {

    var warnList: List<DeviceWarnPo>? = null

    interface OnItemClickListener {
        fun onItemClick(id: Int, position: Int)
    }

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemDeviceWarnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list reports 0 items, so nothing is bound until warnList is set.
        return warnList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        warnList?.get(position)?.let { po ->
            holder.binding.run {
                tvDeviceName.text = po.device_name
                // has_message of 0 or less hides the dot; 1 or more shows it.
                viewDot.isVisible = po.has_message > 0
                // Every row loads the same default image URL, whatever the device.
                Glide.with(ContextProvider.context)
                    .load(BleConnectProvider.getInstance().defaultImageUrl)
                    .into(ivDeviceIcon)
                root.setOnClickListener {
                    // id is always 0, so listeners must identify the row by position. That
                    // position is captured at bind time.
                    onItemClickListener?.onItemClick(0, position)
                }
            }
        }
    }

    class ViewHolder(itemView: ItemDeviceWarnBinding) :
        RecyclerView.ViewHolder(itemView.root) {
            val binding: ItemDeviceWarnBinding = itemView
        }
}
